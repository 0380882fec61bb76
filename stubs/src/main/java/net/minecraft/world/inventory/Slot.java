// Stand-in for Minecraft 1.20.1 (not the real game): one slot of a menu, looking into a container slot.
package net.minecraft.world.inventory;

import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container f_40218_;
    /** Index of this slot in its menu (set by addSlot). */
    public int f_40219_;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public ItemStack m_7993_() {
        return f_40218_.m_8020_(slot);
    }

    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    public void m_5852_(ItemStack stack) {
        f_40218_.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_6654_() {
        f_40218_.m_6596_();
    }

    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    public boolean m_8010_(Player player) {
        return true;
    }

    public void m_142406_(Player player, ItemStack stack) {
        m_6654_();
    }

    public ItemStack m_6201_(int amount) {
        return f_40218_.m_7407_(slot, amount);
    }

    public int m_6641_() {
        return f_40218_.m_6893_();
    }

    public int m_5866_(ItemStack stack) {
        return Math.min(m_6641_(), stack.m_41741_());
    }

    public boolean m_150651_(Player player) {
        return m_8010_(player) && m_5857_(m_7993_());
    }

    /** Inserts up to {@code count} of the stack (which is shrunk); returns the stack. */
    public ItemStack m_150656_(ItemStack stack, int count) {
        if (stack.m_41619_() || !m_5857_(stack)) return stack;
        ItemStack cur = m_7993_();
        int room = m_5866_(stack) - (cur.m_41619_() ? 0 : cur.m_41613_());
        int move = Math.min(Math.min(count, stack.m_41613_()), room);
        if (move <= 0) return stack;
        if (cur.m_41619_()) {
            m_5852_(stack.m_41620_(move));
        } else if (ItemStack.m_150942_(cur, stack)) {
            stack.m_41774_(move);
            ItemStack merged = cur.m_41777_();
            merged.m_41769_(move);
            m_5852_(merged);
        }
        return stack;
    }

    /** Removes up to {@code count} items when the player may take them. */
    public Optional<ItemStack> m_150641_(int count, int limit, Player player) {
        if (!m_8010_(player)) return Optional.empty();
        if (!m_150651_(player) && limit < m_7993_().m_41613_()) return Optional.empty();
        count = Math.min(count, limit);
        ItemStack taken = m_6201_(count);
        if (taken.m_41619_()) return Optional.empty();
        if (m_7993_().m_41619_()) m_5852_(ItemStack.f_41583_);
        return Optional.of(taken);
    }

    /** Removes up to {@code count} items and calls onTake; returns them (or EMPTY). */
    public ItemStack m_150647_(int count, int limit, Player player) {
        Optional<ItemStack> taken = m_150641_(count, limit, player);
        taken.ifPresent(s -> m_142406_(player, s));
        return taken.orElse(ItemStack.f_41583_);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + f_40219_ + "->" + slot + " " + m_7993_() + "]";
    }
}
