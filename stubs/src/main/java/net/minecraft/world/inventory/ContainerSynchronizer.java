// Stand-in for Minecraft 1.20.1 (not the real game): carries a server menu's changes to the client side.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public interface ContainerSynchronizer {
    void m_142589_(AbstractContainerMenu menu, NonNullList<ItemStack> items, ItemStack carried, int[] data);

    void m_142074_(AbstractContainerMenu menu, int slotIndex, ItemStack stack);

    void m_142529_(AbstractContainerMenu menu, ItemStack carried);

    void m_142145_(AbstractContainerMenu menu, int dataIndex, int value);
}
