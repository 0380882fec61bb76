/*
 * Converts the stack in slot 0 into a WorldExtractorRecipe result in slot 1 over a fixed number of
 * ticks. Each tick looks for a matching recipe whose result still fits in the output slot and
 * advances progress by one. When progress reaches maxProgress, the tick consumes input, adds the
 * result to the output and starts over. If no fitting recipe exists, progress returns to 0. The
 * menu reads progress and maxProgress through data, while only progress is saved alongside the
 * slots. getRenderStack shows the input when there is one, and otherwise the output.
 */
package com.norlavan.vnk_upgradable.init.custom.blocks.entity;

import com.norlavan.vnk_upgradable.client.gui.menu.WorldExtractorBlockMenu;
import com.norlavan.vnk_upgradable.init.BlockEntityInit;
import com.norlavan.vnk_upgradable.recipe.WorldExtractorRecipe;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("ALL")
public class WorldExtractorBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * There are two slots, named by INPUT_SLOT and OUTPUT_SLOT, and the capability exposes both of
     * them on every side.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(2) {
        @Override
        protected void onContentsChanged(int slot) {
            WorldExtractorBlockEntity.this.m_6596_();
            if(!WorldExtractorBlockEntity.this.f_58857_.m_5776_()) {
                WorldExtractorBlockEntity.this.f_58857_.m_7260_(WorldExtractorBlockEntity.this.m_58899_(),
                                                               m_58900_(), m_58900_(), 3);
            }
        }
    };

    private static final int INPUT_SLOT = 0;
    private static final int OUTPUT_SLOT = 1;

    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();

    public WorldExtractorBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(BlockEntityInit.WORLD_EXTRACTOR.get(), pPos, pBlockState);
        // data is built in the constructor after super because its getters read this instance's
        // progress and maxProgress. Index 0 maps to progress, index 1 to maxProgress, and any
        // other index reads 0 and ignores writes.
        this.data = new ContainerData() {
            @Override
            public int m_6413_(int pIndex) {
                return switch (pIndex) {
                    case 0 -> WorldExtractorBlockEntity.this.progress;
                    case 1 -> WorldExtractorBlockEntity.this.maxProgress;
                    default -> 0;
                };
            }

            @Override
            public void m_8050_(int pIndex, int pValue) {
                // A write through data can change maxProgress, but that field is not saved, so
                // each new instance starts again at 78.
                switch (pIndex) {
                    case 0 -> WorldExtractorBlockEntity.this.progress = pValue;
                    case 1 -> WorldExtractorBlockEntity.this.maxProgress = pValue;
                }

            }

            @Override
            public int m_6499_() {
                return 2;
            }
        };
    }

    public ItemStack getRenderStack() {
        // Prefers the input stack. When slot 0 is empty, the output stack is returned, and that
        // may be empty too.
        if (!this.itemHandler.getStackInSlot(INPUT_SLOT).m_41619_()) {
            return itemHandler.getStackInSlot(INPUT_SLOT);
        } else {
            return itemHandler.getStackInSlot(OUTPUT_SLOT);
        }
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if(cap == ForgeCapabilities.ITEM_HANDLER) {
            return lazyItemHandler.cast();
        }

        return super.getCapability(cap, side);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        lazyItemHandler = LazyOptional.of(() -> itemHandler);
    }

    @Override
    public void invalidateCaps()  {
        super.invalidateCaps();
        lazyItemHandler.invalidate();
    }

    public void syncClient() {
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            this.m_6596_();
            this.f_58857_.m_7260_(this.m_58899_(), this.m_58900_(), this.m_58900_(), 3);
        }
    }

    public void drops() {
        // Unlike the module table, every slot is dropped here, including the output.
        SimpleContainer inventory = new SimpleContainer(itemHandler.getSlots());
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            inventory.m_6836_(i, itemHandler.getStackInSlot(i));
        }
        Containers.m_19002_(this.f_58857_, this.f_58858_, inventory);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.vnk_upgradable.world_extractor_block");
    }

    @Override
    public @Nullable AbstractContainerMenu m_7208_(int pContainerId, Inventory pPlayerInventory, Player pPlayer) {
        return new WorldExtractorBlockMenu(pContainerId, pPlayerInventory, this, this.data);
    }

    @Override
    protected void m_183515_(CompoundTag pTag) {
        pTag.m_128365_("inventory", itemHandler.serializeNBT());
        // Only progress is written to the tag; maxProgress keeps its field value after loading.
        pTag.m_128405_("world_extractor_block.progress", progress);

        super.m_183515_(pTag);
    }

    @Override
    public void m_142466_(CompoundTag pTag) {
        super.m_142466_(pTag);
        itemHandler.deserializeNBT(pTag.m_128469_("inventory"));
        progress = pTag.m_128451_("world_extractor_block.progress");

        syncClient();
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();

        this.m_183515_(tag);

        return tag;
    }

    /**
     * Each craft takes 78 ticks. progress counts up from 0 and is compared with >= in
     * hasProgressFinished.
     */
    protected final ContainerData data;
    private int progress = 0;
    private int maxProgress = 78;

    /**
     * For example, with maxProgress at 78, the first 77 matching ticks raise progress to 77. The
     * 78th tick raises it to 78, crafts and resets to 0. A single tick without a fitting recipe,
     * such as one with a full output slot, resets progress and the run starts over.
     */
    public void tick(Level pLevel, BlockPos pPos, BlockState pState) {
        if(hasRecipe()) {
            increaseCraftingProgress();
            m_155232_(pLevel, pPos, pState);

            if(hasProgressFinished()) {
                this.craftItem();
                this.resetProgress();
            }
        } else {
            this.resetProgress();
        }
    }

    private void resetProgress() {
        this.progress = 0;
    }

    private void craftItem() {
        Optional<WorldExtractorRecipe> recipe = getCurrentRecipe();
        ItemStack result = recipe.get().m_8043_(null);

        // The amount removed from slot 0 is the count of element 0 of m_43908_() on element 0 of
        // m_7527_(). This requires the recipe to list at least one ingredient with at least one
        // stack.
        this.itemHandler.extractItem(INPUT_SLOT, recipe.get().m_7527_().get(0).m_43908_()[0].m_41613_(), false);
        // Builds a new output stack of the result item, with a count equal to the old output count
        // plus the result count; 3 in the slot and a result of 2 give 5. hasRecipe has already
        // checked that the item matches and the sum fits.
        this.itemHandler.setStackInSlot(OUTPUT_SLOT, new ItemStack(result.m_41720_(),
                this.itemHandler.getStackInSlot(OUTPUT_SLOT).m_41613_() + result.m_41613_()));

        syncClient();
    }

    private boolean hasRecipe() {
        Optional<WorldExtractorRecipe> recipe = getCurrentRecipe();

        // An empty lookup means there is no recipe. Otherwise the result must fit in the output
        // slot by both count and item.
        if(recipe.isEmpty()) {
            return false;
        }
        ItemStack result = recipe.get().m_8043_(m_58904_().m_9598_());

        return canInsertAmountIntoOutputSlot(result.m_41613_()) && canInsertItemIntoOutputSlot(result.m_41720_());
    }

    private Optional<WorldExtractorRecipe> getCurrentRecipe() {
        SimpleContainer inventory = new SimpleContainer(this.itemHandler.getSlots());
        // Both slots are copied, so the recipe lookup sees the output slot as well as the input.
        for (int i = 0; i < this.itemHandler.getSlots(); i++) {
            inventory.m_6836_(i, this.itemHandler.getStackInSlot(i));
        }

        return this.f_58857_.m_7465_().m_44015_(WorldExtractorRecipe.Type.INSTANCE, inventory, f_58857_);
    }

    private boolean canInsertItemIntoOutputSlot(Item item) {
        // An empty output slot accepts any item; otherwise the stored stack must pass m_150930_
        // for the result item.
        return this.itemHandler.getStackInSlot(OUTPUT_SLOT).m_41619_() || this.itemHandler.getStackInSlot(OUTPUT_SLOT).m_150930_(item);
    }

    private boolean canInsertAmountIntoOutputSlot(int count) {
        // The output's count plus the result count must not exceed the output stack's m_41741_().
        // For example, 60 + 4 = 64 fits a limit of 64, but 60 + 5 does not.
        return this.itemHandler.getStackInSlot(OUTPUT_SLOT).m_41613_() + count <= this.itemHandler.getStackInSlot(OUTPUT_SLOT).m_41741_();
    }

    private boolean hasProgressFinished() {
        return this.progress >= this.maxProgress;
    }

    private void increaseCraftingProgress() {
        this.progress++;
    }
}
