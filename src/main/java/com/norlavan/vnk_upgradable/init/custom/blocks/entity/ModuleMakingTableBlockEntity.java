/*
 * Keeps ten item slots, where slots 0 to 8 are recipe inputs and slot 9 shows the result of
 * whichever ModuleMakingTableRecipe those inputs match. Each tick, getCurrentRecipe copies the
 * nine inputs into a SimpleContainer and asks the level's recipe lookup for a match. A match puts
 * that recipe's result in slot 9, and no match empties it. Every change to the handler runs
 * onContentsChanged. The menu receives this entity together with data. The two lazy capability
 * views are created in onLoad and invalidated in invalidateCaps.
 */
package com.norlavan.vnk_upgradable.init.custom.blocks.entity;

import com.norlavan.vnk_upgradable.client.gui.menu.ModuleMakingTableBlockMenu;
import com.norlavan.vnk_upgradable.init.BlockEntityInit;
import com.norlavan.vnk_upgradable.recipe.ModuleMakingTableRecipe;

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

@SuppressWarnings("ALL")
public class ModuleMakingTableBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Tick's own writes to slot 9 also go through setStackInSlot, so this hook runs on every tick
     * as well as on player or pipe changes.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(10) {
        @Override
        protected void onContentsChanged(int slot) {
            ModuleMakingTableBlockEntity.this.m_6596_();
            if(!ModuleMakingTableBlockEntity.this.f_58857_.m_5776_()) {
                ModuleMakingTableBlockEntity.this.f_58857_.m_7260_(ModuleMakingTableBlockEntity.this.m_58899_(),
                                                                   m_58900_(), m_58900_(), 3);
            }
        }
    };

    /**
     * Both optionals start empty and are only replaced in onLoad, so a capability query made
     * before loading gets an empty optional.
     */
    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();
    private LazyOptional<IItemHandler> lazyInputHandler = LazyOptional.empty();

    public ModuleMakingTableBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(BlockEntityInit.MODULE_MAKING_TABLE.get(), pPos, pBlockState);
    }

    public ItemStackHandler getItemHandler() {
        return this.itemHandler;
    }

    /**
     * The menu (null side) gets all ten slots. Every real side gets only the inputs 0 to 8, so a
     * hopper or pipe cannot take the unpaid result from slot 9.
     */
    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if(cap == ForgeCapabilities.ITEM_HANDLER) {
            return (side == null ? lazyItemHandler : lazyInputHandler).cast();
        }

        return super.getCapability(cap, side);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Both views wrap the same itemHandler. The ranged one covers indices 0 inclusive to 9
        // exclusive, and it writes straight through to the shared slots.
        lazyItemHandler = LazyOptional.of(() -> itemHandler);
        lazyInputHandler = LazyOptional.of(() -> new RangedWrapper(itemHandler, 0, 9));
    }

    @Override
    public void invalidateCaps()  {
        super.invalidateCaps();
        // Both optionals must be invalidated, or a holder of the side view would keep a live
        // handle after the entity is gone.
        lazyItemHandler.invalidate();
        lazyInputHandler.invalidate();
    }

    public void syncClient() {
        // Does nothing while no level is attached or the checked level flag is set. Otherwise it
        // runs the same pair of calls as onContentsChanged.
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            this.m_6596_();
            this.f_58857_.m_7260_(this.m_58899_(), this.m_58900_(), this.m_58900_(), 3);
        }
    }

    /**
     * Copies the slots into a temporary container of the same size and drops its contents at the
     * entity's position; with all inputs filled that is nine stacks.
     */
    public void drops() {
        SimpleContainer inventory = new SimpleContainer(itemHandler.getSlots());
        // The last slot only shows the recipe result, so it is left out
        for (int i = 0; i < itemHandler.getSlots() - 1; i++) {
            inventory.m_6836_(i, itemHandler.getStackInSlot(i));
        }

        Containers.m_19002_(this.f_58857_, this.f_58858_, inventory);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.vnk_upgradable.module_making_table_block");
    }

    @Override
    public @Nullable AbstractContainerMenu m_7208_(int pContainerId, Inventory pPlayerInventory, Player pPlayer) {
        return new ModuleMakingTableBlockMenu(pContainerId, pPlayerInventory, this, this.data);
    }

    @Override
    protected void m_183515_(CompoundTag pTag) {
        // The load method below reads the handler's slots back from this inventory key.
        pTag.m_128365_("inventory", itemHandler.serializeNBT());

        super.m_183515_(pTag);
    }

    @Override
    public void m_142466_(CompoundTag pTag) {
        super.m_142466_(pTag);
        // Slot contents are replaced from the tag before syncClient runs. Before a level is
        // attached, syncClient returns without doing anything.
        itemHandler.deserializeNBT(pTag.m_128469_("inventory"));

        syncClient();
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();

        // Uses the save method to fill a fresh tag, so this tag carries the full slot contents
        // under inventory.
        this.m_183515_(tag);

        return tag;
    }

    protected final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int pIndex) {
            return 0;
        }

        @Override
        public void m_8050_(int pIndex, int pValue) {
        }

        @Override
        public int m_6499_() {
            return 2;
        }
    };

    /**
     * When a match exists, the recipe lookup runs twice: once in hasRecipe and once here for the
     * result. Slot 9 is rewritten on every call, so anything placed there is replaced by the
     * result or cleared.
     */
    public void tick(Level pLevel, BlockPos pPos, BlockState pState) {
        if(hasRecipe()) {
            Optional<ModuleMakingTableRecipe> recipe = getCurrentRecipe();
            assert this.f_58857_ != null;
            ItemStack result = recipe.get().m_8043_(this.f_58857_.m_9598_());

            this.itemHandler.setStackInSlot(9, result);

        } else {
            this.itemHandler.setStackInSlot(9, ItemStack.f_41583_);
        }

    }

    private boolean hasRecipe() {
        Optional<ModuleMakingTableRecipe> recipe = getCurrentRecipe();

        return recipe.isPresent();
    }

    public Optional<ModuleMakingTableRecipe> getCurrentRecipe() {
        // The container has ten slots, but only the first nine are filled. Slot 9 is therefore
        // empty during matching, and the previous result cannot influence which recipe matches.
        SimpleContainer inventory = new SimpleContainer(this.itemHandler.getSlots());
        for (int i = 0; i < this.itemHandler.getSlots() - 1; i++) {
            inventory.m_6836_(i, this.itemHandler.getStackInSlot(i));
        }

        assert this.f_58857_ != null;
        // Returns the first match for the module table recipe type, or an empty optional when
        // nothing matches.
        return this.f_58857_.m_7465_().m_44015_(ModuleMakingTableRecipe.Type.INSTANCE, inventory, this.f_58857_);
    }

}
