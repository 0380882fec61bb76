// Stand-in for Forge 47 (not the real loader): a menu slot that reads and writes one slot of an item handler.
package net.minecraftforge.items;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private static final Container emptyInventory = new SimpleContainer(0);

    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(emptyInventory, index, xPosition, yPosition);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        return itemHandler.isItemValid(index, stack);
    }

    @Override
    public ItemStack m_7993_() {
        return itemHandler.getStackInSlot(index);
    }

    @Override
    public void m_5852_(ItemStack stack) {
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(index, stack);
        m_6654_();
    }

    @Override
    public int m_6641_() {
        return itemHandler.getSlotLimit(index);
    }

    /** How many of this stack the slot could hold when empty. */
    @Override
    public int m_5866_(ItemStack stack) {
        // For an ItemStackHandler this returns getStackLimit directly, so an isItemValid override
        // is never consulted. For other handlers it simulates inserting on top of the current
        // contents. Forge instead empties the slot of any modifiable handler before simulating the
        // insert.
        if (itemHandler instanceof ItemStackHandler h) {
            return h.getStackLimit(index, stack);
        }
        ItemStack full = stack.m_41777_();
        full.m_41764_(stack.m_41741_());
        ItemStack current = itemHandler.getStackInSlot(index);
        ItemStack rest = itemHandler.insertItem(index, full, true);
        int room = full.m_41613_() - rest.m_41613_();
        return current.m_41619_() ? room : current.m_41613_() + room;
    }

    @Override
    public boolean m_8010_(Player player) {
        return !itemHandler.extractItem(index, 1, true).m_41619_();
    }

    @Override
    public ItemStack m_6201_(int amount) {
        return itemHandler.extractItem(index, amount, false);
    }

    public IItemHandler getItemHandler() {
        return itemHandler;
    }
}
