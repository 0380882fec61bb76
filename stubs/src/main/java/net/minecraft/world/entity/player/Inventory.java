// Stand-in for Minecraft 1.20.1 (not the real game): a player's items: 0-8 hotbar, 9-35 main, 36-39 armor, 40 offhand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int f_150068_ = 40;

    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    /** Selected hotbar slot, 0-8. */
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public ItemStack m_36056_() {
        return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_;
    }

    @Override
    public int m_6643_() {
        return 41;
    }

    @Override
    public boolean m_7983_() {
        for (int i = 0; i < m_6643_(); i++) if (!m_8020_(i).m_41619_()) return false;
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        if (slot < 0) return ItemStack.f_41583_;
        if (slot < 36) return f_35974_.get(slot);
        if (slot < 40) return f_35975_.get(slot - 36);
        if (slot == 40) return f_35976_.get(0);
        return ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (stack == null) stack = ItemStack.f_41583_;
        if (slot < 0) return;
        if (slot < 36) f_35974_.set(slot, stack);
        else if (slot < 40) f_35975_.set(slot - 36, stack);
        else if (slot == 40) f_35976_.set(0, stack);
        m_6596_();
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack s = m_8020_(slot);
        if (s.m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack out = s.m_41620_(count);
        if (s.m_41619_()) m_6836_(slot, ItemStack.f_41583_);
        return out;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack s = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return s;
    }

    /** First empty main slot (0-35), or -1. */
    public int m_36062_() {
        for (int i = 0; i < 36; i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    /** Slot holding the same item that still has room (selected, offhand, then 0-35), or -1. */
    public int m_36050_(ItemStack stack) {
        if (hasRoomFor(m_8020_(f_35977_), stack)) return f_35977_;
        if (hasRoomFor(m_8020_(40), stack)) return 40;
        for (int i = 0; i < 36; i++) if (hasRoomFor(f_35974_.get(i), stack)) return i;
        return -1;
    }

    private boolean hasRoomFor(ItemStack in, ItemStack stack) {
        return !in.m_41619_() && ItemStack.m_150942_(in, stack) && in.m_41753_()
                && in.m_41613_() < Math.min(in.m_41741_(), m_6893_());
    }

    /**
     * Adds the stack: first onto stacks of the same item with room, then into empty main slots.
     * The given stack is shrunk by what went in. Returns true when all of it went in.
     */
    public boolean m_36054_(ItemStack stack) {
        // Minecraft empties a stack that fits nowhere and returns true when the player is in
        // creative mode; there is no such case here, and no pickup animation time is set on the
        // stacks that grow.
        if (stack.m_41619_()) return false;
        while (!stack.m_41619_()) {
            int slot = m_36050_(stack);
            if (slot < 0) break;
            ItemStack in = m_8020_(slot);
            int move = Math.min(stack.m_41613_(), Math.min(in.m_41741_(), m_6893_()) - in.m_41613_());
            in.m_41769_(move);
            stack.m_41774_(move);
        }
        while (!stack.m_41619_()) {
            int slot = m_36062_();
            if (slot < 0) break;
            int move = Math.min(stack.m_41613_(), Math.min(stack.m_41741_(), m_6893_()));
            f_35974_.set(slot, stack.m_41620_(move));
        }
        m_6596_();
        return stack.m_41619_();
    }

    /** Adds the stack; whatever does not fit is dropped at the player. */
    public void m_150079_(ItemStack stack) {
        if (stack.m_41619_()) return;
        if (!m_36054_(stack) && !stack.m_41619_()) {
            f_35978_.m_36176_(stack, false);
        }
    }

    /**
     * Empty here; Minecraft's Inventory counts each change in this call.
     */
    @Override
    public void m_6596_() {
    }

    /**
     * Always true here; Minecraft's Inventory gives false once its player is removed or the given
     * player is more than 8 blocks away.
     */
    @Override
    public boolean m_6542_(Player player) {
        return true;
    }

    @Override
    public void m_6211_() {
        for (int i = 0; i < m_6643_(); i++) m_6836_(i, ItemStack.f_41583_);
    }
}
