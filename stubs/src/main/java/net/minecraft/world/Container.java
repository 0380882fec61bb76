// Stand-in for Minecraft 1.20.1 (not the real game): a fixed-size list of item stacks.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();

    boolean m_7983_();

    ItemStack m_8020_(int slot);

    /** Splits up to {@code count} items off the slot and returns them. */
    ItemStack m_7407_(int slot, int count);

    /** Takes the whole stack out of the slot. */
    ItemStack m_8016_(int slot);

    void m_6836_(int slot, ItemStack stack);

    /** Largest count a slot holds. */
    default int m_6893_() {
        return 64;
    }

    void m_6596_();

    boolean m_6542_(Player player);

    default void m_6211_() {
        for (int i = 0; i < m_6643_(); i++) {
            m_8016_(i);
        }
    }

    /** Total count of the given item over all slots. */
    default int m_18947_(Item item) {
        int n = 0;
        for (int i = 0; i < m_6643_(); i++) {
            ItemStack s = m_8020_(i);
            if (s.m_41720_() == item) n += s.m_41613_();
        }
        return n;
    }
}
