// Stand-in for Minecraft 1.20.1 (not the real game): a ray from one point to another for Level.clip.
package net.minecraft.world.level;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    @Nullable
    private final Entity entity;

    /**
     * Ignores block and fluid, which the game keeps to pick the shapes and fluids a clip tests.
     */
    public ClipContext(Vec3 from, Vec3 to, ClipContext.Block block, ClipContext.Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.entity = entity;
    }

    public Vec3 m_45693_() { return from; }
    public Vec3 m_45702_() { return to; }
    @Nullable
    public Entity getEntity() { return entity; }

    public enum Block {
        COLLIDER,
        OUTLINE,
        VISUAL,
        FALLDAMAGE_RESETTING
    }

    public enum Fluid {
        NONE,
        SOURCE_ONLY,
        ANY,
        WATER
    }
}
