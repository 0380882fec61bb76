// Stand-in for Minecraft 1.20.1 (not the real game): told about slot and data changes found by broadcastChanges.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public interface ContainerListener {
    void m_7934_(AbstractContainerMenu menu, int slotIndex, ItemStack stack);

    void m_142153_(AbstractContainerMenu menu, int dataIndex, int value);
}
