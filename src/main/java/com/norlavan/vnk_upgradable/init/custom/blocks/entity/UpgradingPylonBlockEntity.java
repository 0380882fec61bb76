/*
 * Holds one item stack in slot 0 of a one-slot handler, which changes only through the insert and
 * extract methods, the capability, or loading; no tick is defined. The insert methods either fill
 * an empty slot or top up a stored stack that m_150942_ accepts, within the stored stack's limit.
 * The extract methods offer the stored items to the player through m_36356_ and fall back to
 * m_36176_ when that returns false. After each change notifyClients runs. Save data and the data
 * built by m_5995_ both carry the slot under the key Items.
 */
package com.norlavan.vnk_upgradable.init.custom.blocks.entity;

import com.norlavan.vnk_upgradable.init.BlockEntityInit;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Containers;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UpgradingPylonBlockEntity extends BlockEntity {

    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();
    /**
     * Only index 0 exists, and every method here reads or writes that single slot.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            UpgradingPylonBlockEntity.this.m_6596_();
            if(!UpgradingPylonBlockEntity.this.f_58857_.m_5776_()) {
                UpgradingPylonBlockEntity.this.f_58857_.m_7260_(UpgradingPylonBlockEntity.this.m_58899_(),
                                                               m_58900_(), m_58900_(), 3);
            }
        }
    };

    public UpgradingPylonBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityInit.UPGRADING_PYLON.get(), pos, state);
    }

    public void syncClient() {
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            this.m_6596_();
            this.f_58857_.m_7260_(this.m_58899_(), this.m_58900_(), this.m_58900_(), 3);
        }
    }

    /**
     * The update is sent through syncClient first, and then again in each of the two checks below.
     * A level that passes every check therefore receives the same block update three times.
     */
    private void notifyClients() {
        syncClient();

        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
        }

        assert f_58857_ != null;
        if (!f_58857_.m_5776_()) {
            this.f_58857_.m_7260_(this.m_58899_(), m_58900_(), m_58900_(), 3);
        }
    }

    public void insertOneItem(ItemStack item) {
        // An empty slot receives m_41620_(1) of the caller's stack. A non-empty slot only grows
        // when m_150942_ accepts the two stacks.
        if (itemHandler.getStackInSlot(0).m_41619_()) {
            itemHandler.setStackInSlot(0, item.m_41620_(1));
        } else if (ItemStack.m_150942_(this.itemHandler.getStackInSlot(0), item)) {
            // Room left in the stored stack is m_41741_() minus m_41613_(), capped at 1. For
            // example, 64 and 63 give min(1, 1) = 1, so one item moves; 64 and 64 give 0, so
            // nothing moves.
            int maxInsert = Math.min(this.itemHandler.getStackInSlot(0).m_41741_() - this.itemHandler.getStackInSlot(0).m_41613_(), 1);
            this.itemHandler.setStackInSlot(0, this.itemHandler.getStackInSlot(0).m_255036_(this.itemHandler.getStackInSlot(0).m_41613_() + maxInsert));
            item.m_41774_(maxInsert);
        }
        // These calls run even when neither branch moved anything, for example when m_150942_
        // rejects the stacks.
        m_6596_();
        notifyClients();
    }

    public void insertAllItems(ItemStack item) {
        if (this.itemHandler.getStackInSlot(0).m_41619_()) {
            this.itemHandler.setStackInSlot(0, item.m_41777_());
            item.m_41764_(0);
        } else if (ItemStack.m_150942_(this.itemHandler.getStackInSlot(0), item)) {
            // This uses the same room calculation but caps it at the caller's m_41613_(). For
            // example, with 64 and 60 stored and 10 offered, min(4, 10) = 4 items move, and the
            // caller's stack receives m_41774_(4).
            int maxInsert = Math.min(this.itemHandler.getStackInSlot(0).m_41741_() - this.itemHandler.getStackInSlot(0).m_41613_(), item.m_41613_());
            this.itemHandler.setStackInSlot(0, this.itemHandler.getStackInSlot(0).m_255036_(this.itemHandler.getStackInSlot(0).m_41613_() + maxInsert));
            item.m_41774_(maxInsert);
        }
        m_6596_();
        notifyClients();
    }

    /**
     * Does nothing when the slot passes m_41619_. Otherwise it takes m_41620_(1) from the stored
     * stack, hands it to the player, notifies clients and then calls m_46672_ with the block at
     * this position.
     */
    public void extractOneItem(Player player) {
        if (!itemHandler.getStackInSlot(0).m_41619_()) {
            ItemStack extracted = itemHandler.getStackInSlot(0).m_41620_(1);

            if (!player.m_36356_(extracted)) {
                player.m_36176_(extracted, false);
            }
            m_6596_();
            notifyClients();

            assert f_58857_ != null;
            f_58857_.m_46672_(m_58899_(), f_58857_.m_8055_(m_58899_()).m_60734_());
        }
    }

    public void extractAllItems(Player player) {
        if (!itemHandler.getStackInSlot(0).m_41619_()) {
            // The whole stored stack goes to the player before the slot is cleared. Clearing
            // through setStackInSlot also runs onContentsChanged.
            if (!player.m_36356_(itemHandler.getStackInSlot(0))) {
                player.m_36176_(itemHandler.getStackInSlot(0), false);
            }
            itemHandler.setStackInSlot(0, ItemStack.f_41583_);
            m_6596_();
            notifyClients();
        }
    }

    public ItemStack getStoredItem() {
        // Returns the handler's own stack for slot 0 rather than a copy, so callers that modify it
        // change the pylon's contents without going through onContentsChanged.
        return itemHandler.getStackInSlot(0);
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if(cap == ForgeCapabilities.ITEM_HANDLER) {
            // Unlike the module table, every side, including null, gets the full handler.
            return lazyItemHandler.cast();
        }

        return super.getCapability(cap, side);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        lazyItemHandler = LazyOptional.of(() -> itemHandler);
        m_6596_();
    }

    @Override
    public void invalidateCaps()  {
        super.invalidateCaps();
        lazyItemHandler.invalidate();
    }

    public void drops() {
        SimpleContainer inventory = new SimpleContainer(itemHandler.getSlots());
        // The single slot is copied into a container and dropped at the entity's position.
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            inventory.m_6836_(i, itemHandler.getStackInSlot(i));
        }

        Containers.m_19002_(this.f_58857_, this.f_58858_, inventory);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Slot data goes under the key Items, which the load method reads. Unlike the other two
        // entities, loading here does not call syncClient.
        tag.m_128365_("Items", itemHandler.serializeNBT());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        itemHandler.deserializeNBT(tag.m_128469_("Items"));
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();

        // The tag is filled through the save method, so it holds the Items data.
        this.m_183515_(tag);

        return tag;
    }
}
