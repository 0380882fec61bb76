/*
 * Keeps a ten-slot item store for the module making table, where slots 0 to 8 feed recipe matching
 * and slot 9 shows a preview of the matched result. Each tick copies slots 0 to 8 into a temporary
 * container, looks up a ModuleMakingTableRecipe and writes the result or an empty stack into slot
 * 9. Any slot change marks the entity changed and, on the server, sends a block update. Saving,
 * loading and the client update tag all use the "inventory" tag. Capabilities exist only after
 * onLoad and split into a full view for the menu and an input-only view for sides.
 */
package com.norlavan.upgradeable.init.custom.blocks.entity;

import com.norlavan.vnk_upgradable.client.gui.menu.ModuleMakingTableBlockMenu;
import com.norlavan.vnk_upgradable.init.BlockEntityInit;
import com.norlavan.upgradeable.recipe.ModuleMakingTableRecipe;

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
import net.minecraftforge.items.wrapper.RangedWrapper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ModuleMakingTableBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Every content change marks the entity changed and, unless m_5776_ is true, sends a block
     * update; f_58857_ must already be set when a slot changes, or this hook throws.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(10)   {
        @Override
        protected void onContentsChanged(int slot) {
            ModuleMakingTableBlockEntity.this.m_6596_();
            if (!ModuleMakingTableBlockEntity.this.f_58857_.m_5776_()) {
                ModuleMakingTableBlockEntity.this.f_58857_.m_7260_(ModuleMakingTableBlockEntity.this.m_58899_(), ModuleMakingTableBlockEntity.this.m_58900_(), ModuleMakingTableBlockEntity.this.m_58900_(), 3);
            }
        }
    };

    /**
     * Indices used by craftItem and the output-slot checks; the preview slot 9 is written by
     * number in tick.
     */
    private static final int INPUT_SLOT = 0;
    private static final int OUTPUT_SLOT = 1;

    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();
    private LazyOptional<IItemHandler> lazyInputHandler = LazyOptional.empty();
    protected final ContainerData data;
    /**
     * progress goes up by one in increaseCraftingProgress and counts as finished once it reaches
     * maxProgress, 78.
     */
    private int progress = 0;
    private int maxProgress = 78;

    public ModuleMakingTableBlockEntity(BlockPos pos, BlockState blockState) {
        super(BlockEntityInit.MODULE_MAKING_TABLE.get(), pos, blockState);
        // Reports two values, but every read returns 0 and writes are ignored, so the menu always
        // sees zeros.
        this.data = new ContainerData() {
            @Override
            public int m_6413_(int index) {
                return 0;
            }

            @Override
            public void m_8050_(int index, int value) {

            }

            @Override
            public int m_6499_() {
                return 2;
            }
        };
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The menu (null side) gets all ten slots. Every real side gets only the inputs 0 to 8, so
        // a hopper or pipe cannot take the unpaid preview from slot 9. Before onLoad both are
        // empty optionals.
        if(cap == ForgeCapabilities.ITEM_HANDLER)    {
            return (side == null ? lazyItemHandler : lazyInputHandler).cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Both optionals wrap the same handler; the side view is a RangedWrapper whose end index 9
        // is exclusive.
        lazyItemHandler = LazyOptional.of(() -> itemHandler);
        lazyInputHandler = LazyOptional.of(() -> new RangedWrapper(itemHandler, 0, 9));
    }

    @Override
    public void invalidateCaps() {
        // Both optionals are invalidated together so no holder keeps either view of the handler.
        super.invalidateCaps();
        lazyItemHandler.invalidate();
        lazyInputHandler.invalidate();
    }

    public void syncClient() {
        // Does nothing until the entity has a level, and nothing when f_46443_ is true; otherwise
        // it marks the entity changed and sends a block update with flag 3.
        if(f_58857_ != null) {
            if (!f_58857_.f_46443_) {
                this.m_6596_();
                f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
            }
        }
    }

    public void drops() {
        // The loop stops at getSlots() - 1 = 9, so slots 0 to 8 drop and the preview in slot 9
        // does not; the container's tenth slot stays empty.
        SimpleContainer inventory = new SimpleContainer(itemHandler.getSlots());
        for(int i = 0; i < itemHandler.getSlots() - 1; i++) {
            inventory.m_6836_(i, itemHandler.getStackInSlot(i));
        }
        Containers.m_19002_(this.f_58857_, this.f_58858_, inventory);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.vnk_upgradable.module_making_table_block");
    }

    @Override
    public @Nullable AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        return new ModuleMakingTableBlockMenu(containerId, playerInventory, this, this.data);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        // The inventory is written under "inventory" before super adds its own data.
        tag.m_128365_("inventory", itemHandler.serializeNBT());
        super.m_183515_(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // After reading, syncClient pushes the loaded contents to clients, but only once a level
        // is set and it is server-side.
        itemHandler.deserializeNBT(tag.m_128469_("inventory"));
        syncClient();
    }

    @Override
    public CompoundTag m_5995_() {
        // The update tag reuses the save writer, so clients receive all ten slots including the
        // preview.
        CompoundTag tag = new CompoundTag();
        this.m_183515_(tag);
        return tag;
    }

    public void tick(Level level, BlockPos pos, BlockState state) {
        // the last slot shows the result of the current recipe
        if(hasRecipe()) {
            Optional<ModuleMakingTableRecipe> recipe = getCurrentRecipe();
            assert f_58857_ != null;
            ItemStack result = recipe.get().m_8043_(f_58857_.m_9598_());

            itemHandler.setStackInSlot(9, result);
        }
        else {
            itemHandler.setStackInSlot(9, ItemStack.f_41583_);
        }
    }

    private void resetProgress()  {
        this.progress = 0;
    }

    private void craftItem()   {
        // Takes from INPUT_SLOT the count of the first ingredient's first listed stack and adds
        // the result count to OUTPUT_SLOT. With 3 already in slot 1 and a result of 2, slot 1
        // becomes 5 of the result item. recipe.get() throws when nothing matches.
        Optional<ModuleMakingTableRecipe> recipe = getCurrentRecipe();
        ItemStack result = recipe.get().m_8043_(null);

        itemHandler.extractItem(INPUT_SLOT, recipe.get().m_7527_().get(0).m_43908_()[0].m_41613_(), false);
        itemHandler.setStackInSlot(OUTPUT_SLOT, new ItemStack(result.m_41720_(), itemHandler.getStackInSlot(OUTPUT_SLOT).m_41613_() + result.m_41613_()));

        syncClient();
    }

    private boolean hasRecipe()  {
        Optional<ModuleMakingTableRecipe> recipe = getCurrentRecipe();
        if(recipe.isEmpty())  {
            return false;
        }
        // The result is computed and discarded; only whether a recipe matched decides the return
        // value.
        recipe.get().m_8043_(this.m_58904_().m_9598_());

        return true;
    }

    public Optional<ModuleMakingTableRecipe> getCurrentRecipe()   {
        SimpleContainer inventory = new SimpleContainer(itemHandler.getSlots());
        // Slot 9 is left out so the preview never takes part in matching.
        for(int i = 0; i < itemHandler.getSlots() - 1; i++) {
            inventory.m_6836_(i, itemHandler.getStackInSlot(i));
        }
        assert f_58857_ != null;
        return f_58857_.m_7465_().m_44015_(ModuleMakingTableRecipe.Type.INSTANCE, inventory, f_58857_);
    }

    private boolean canInsertItemIntoOutputSlot(Item item) {
        // The output accepts the item if slot 1 is empty or already holds that item.
        return itemHandler.getStackInSlot(OUTPUT_SLOT).m_41619_()
                || itemHandler.getStackInSlot(OUTPUT_SLOT).m_150930_(item);
    }

    private boolean canInsertAmountIntoOutputSlot(int count) {
        // Checked against the stored stack's own max: 60 held plus 5 on a 64 max gives 65, which
        // fails.
        return itemHandler.getStackInSlot(OUTPUT_SLOT).m_41613_() + count <= itemHandler.getStackInSlot(OUTPUT_SLOT).m_41741_();
    }

    private boolean hasProgressFinished() {
        return progress >= maxProgress;
    }

    private void increaseCraftingProgress() {
        progress++;
    }
}
