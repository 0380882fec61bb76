// Stand-in for Minecraft 1.20.1 (not the real game): who is asking for a block shape (an entity or nobody).
package net.minecraft.world.phys.shapes;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    static CollisionContext m_82749_() {
        return () -> null;
    }

    /** The entity asking, or null for none. */
    @Nullable
    Entity getEntity();
}
