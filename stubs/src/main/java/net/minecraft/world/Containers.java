// Stand-in for Minecraft 1.20.1 (not the real game): drops stacks into a level as item entities.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
    private Containers() {}

    /** Drops a copy of every non-empty stack of the container at the block's centre. */
    public static void m_19002_(Level level, BlockPos pos, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), container.m_8020_(i));
        }
    }

    public static void m_19010_(Level level, BlockPos pos, NonNullList<ItemStack> stacks) {
        for (ItemStack s : stacks) {
            m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), s);
        }
    }

    /**
     * Spawns one item entity holding a copy of the stack at the centre of the block whose corner is
     * (x, y, z). Empty stacks and a null level are ignored. The given stack is not changed.
     */
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        if (level == null || stack == null || stack.m_41619_()) return;
        ItemEntity entity = new ItemEntity(level, Math.floor(x) + 0.5, Math.floor(y) + 0.5, Math.floor(z) + 0.5, stack.m_41777_());
        entity.m_32060_();
        level.m_7967_(entity);
    }
}
