/*
 * Keeps the pylon's one item in a single-slot block entity and pushes every change to clients.
 * UpgradingPylonBlock's event listener calls the insert and extract methods with the held stack or
 * the player. The block reads getStoredItem to decide on extraction and to drop contents when
 * removed. Each slot change marks the entity changed and, on the server, sends a block update. The
 * save tag and the client update tag both carry the slot under "Items", and the item-handler
 * capability appears only after onLoad.
 */
package com.norlavan.upgradeable.init.custom.blocks.entity;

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

    /**
     * Empty until onLoad, so capability queries before then find no handler.
     */
    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();

    /**
     * Same change hook as the module making table: f_58857_ must be set whenever the slot changes.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(1)   {
        @Override
        protected void onContentsChanged(int slot) {
            UpgradingPylonBlockEntity.this.m_6596_();
            if(!UpgradingPylonBlockEntity.this.f_58857_.m_5776_())    {
                UpgradingPylonBlockEntity.this.f_58857_.m_7260_(UpgradingPylonBlockEntity.this.m_58899_(), UpgradingPylonBlockEntity.this.m_58900_(), UpgradingPylonBlockEntity.this.m_58900_(), 3);
            }
        }
    };

    public UpgradingPylonBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityInit.UPGRADING_PYLON.get(), pos, state);
    }

    public void syncClient()    {
        if(f_58857_ != null) {
            if(!f_58857_.f_46443_) {
                this.m_6596_();
                f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
            }
        }
    }

    /**
     * On the server the same block update goes out up to three times: once through syncClient and
     * once for each side check below.
     */
    private void notifyClients() {
        syncClient();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
        }
        assert f_58857_ != null;
        if(!f_58857_.m_5776_())    {
            f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
        }
    }

    public void insertOneItem(ItemStack item) {
        if(itemHandler.getStackInSlot(0).m_41619_())   {
            itemHandler.setStackInSlot(0, item.m_41620_(1));
        }
        else    {
            if(ItemStack.m_150942_(itemHandler.getStackInSlot(0), item))    {
                // At most one item moves. A full slot gives 0: 64 of 64 yields min(0, 1) = 0, so
                // the stack is reset with the same count and the held stack loses nothing.
                int maxInsert = Math.min(itemHandler.getStackInSlot(0).m_41741_() - itemHandler.getStackInSlot(0).m_41613_(), 1);
                // The new stack copies the stored one with the new count, so its tag stays.
                itemHandler.setStackInSlot(0, itemHandler.getStackInSlot(0).m_255036_(itemHandler.getStackInSlot(0).m_41613_() + maxInsert));
                item.m_41774_(maxInsert);
            }
        }
        m_6596_();
        notifyClients();
    }

    public void insertAllItems(ItemStack item)  {
        if(itemHandler.getStackInSlot(0).m_41619_())   {
            itemHandler.setStackInSlot(0, item.m_41777_());
            item.m_41764_(0);
        }
        else    {
            if(ItemStack.m_150942_(itemHandler.getStackInSlot(0), item))    {
                // Moves as much as room allows: 50 stored of 64 with 20 held gives min(14, 20) =
                // 14, leaving 64 stored.
                int maxInsert = Math.min(itemHandler.getStackInSlot(0).m_41741_() - itemHandler.getStackInSlot(0).m_41613_(), item.m_41613_());
                itemHandler.setStackInSlot(0, itemHandler.getStackInSlot(0).m_255036_(itemHandler.getStackInSlot(0).m_41613_() + maxInsert));
                item.m_41774_(maxInsert);
            }
        }
        m_6596_();
        notifyClients();
    }

    public void extractOneItem(Player player)  {
        if(!itemHandler.getStackInSlot(0).m_41619_())   {
            // Only a non-empty slot hands anything out; if m_36356_ returns false the extracted
            // item goes to m_36176_ instead.
            ItemStack extracted = itemHandler.getStackInSlot(0).m_41620_(1);
            if(!player.m_36356_(extracted)) {
                player.m_36176_(extracted, false);
            }
            m_6596_();
            notifyClients();
            assert f_58857_ != null;
            // Afterwards m_46672_ is called with the pylon's own block, a step extractAllItems
            // does not take.
            f_58857_.m_46672_(m_58899_(), f_58857_.m_8055_(m_58899_()).m_60734_());
        }
    }

    public void extractAllItems(Player player)  {
        if(!itemHandler.getStackInSlot(0).m_41619_())   {
            // The stored stack is offered to the player first, and the slot is set to empty
            // afterwards, whichever of the two calls took it.
            if(!player.m_36356_(itemHandler.getStackInSlot(0))) {
                player.m_36176_(itemHandler.getStackInSlot(0), false);
            }
            itemHandler.setStackInSlot(0, ItemStack.f_41583_);
            m_6596_();
            notifyClients();
        }
    }

    public ItemStack getStoredItem()   {
        return itemHandler.getStackInSlot(0);
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // The packet is built from this entity; m_5995_ below fills a tag with the save writer, so
        // the "Items" data goes along.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public  @NotNull
    <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if(cap == ForgeCapabilities.ITEM_HANDLER)    {
            // Every side, including null, gets the same single-slot handler.
            return lazyItemHandler.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        lazyItemHandler = LazyOptional.of(() -> itemHandler);
        // Marks the entity changed as soon as it loads, before any slot change.
        m_6596_();
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        lazyItemHandler.invalidate();
    }

    public void drops() {
        // Copies the one slot into a temporary container and drops its contents at this entity's
        // position.
        SimpleContainer inventory = new SimpleContainer(itemHandler.getSlots());
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            inventory.m_6836_(i, itemHandler.getStackInSlot(i));
        }
        Containers.m_19002_(f_58857_, f_58858_, inventory);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        // Unlike the module making table, super writes first and "Items" follows; m_142466_ reads
        // the same key.
        super.m_183515_(tag);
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
        this.m_183515_(tag);
        return tag;
    }

}
