// Stand-in for Minecraft 1.20.1 (not the real game): something with a position, a box and a level; hurt calls are recorded.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    /** One hurt call: the source and the amount asked for. */
    public record Hurt(DamageSource source, float amount) {}

    private final int id = NEXT_ID.getAndIncrement();
    private Level level;
    private double x, y, z;
    private float yRot, xRot;
    private float width = 0.6F, height = 1.8F;
    private boolean shiftKeyDown;
    private boolean removed;
    /** Ticks this entity has lived. */
    public int f_19797_;
    /** Stand-in: every hurt call on this entity, in order (recorded before any effect). */
    public final List<Hurt> hurts = Collections.synchronizedList(new ArrayList<>());

    public Entity(Level level) {
        this.level = level;
    }

    public Level m_9236_() { return level; }

    /** Stand-in: moves the entity to another level object without touching level lists. */
    public void setLevel(Level level) { this.level = level; }

    // ---- position ------------------------------------------------------------------------------

    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
    }

    /** The block the entity is in. */
    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** The block the entity stands on (just below its feet). */
    public BlockPos m_20097_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y - 0.2), (int) Math.floor(z));
    }

    public AABB m_20191_() {
        double hw = width / 2.0;
        return new AABB(x - hw, y, z - hw, x + hw, y + height, z + hw);
    }

    /** Stand-in: sets the box size (width and height in blocks). */
    public void setDimensions(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float m_20192_() { return height * 0.85F; }

    public Vec3 m_146892_() { return new Vec3(x, y + m_20192_(), z); }

    public double m_20238_(Vec3 p) { return m_20275_(p.f_82479_, p.f_82480_, p.f_82481_); }

    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- rotation ------------------------------------------------------------------------------

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = Math.max(-90F, Math.min(90F, xRot)); }

    /** Unit vector the entity looks along (yaw 0 = +z/south, pitch 90 = straight down). */
    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        double h = Math.cos(pitch);
        return new Vec3(-Math.sin(yaw) * h, -Math.sin(pitch), Math.cos(yaw) * h);
    }

    public Vec3 m_20252_(float partialTick) { return m_20154_(); }

    // ---- sneaking -----------------------------------------------------------------------------

    public boolean m_6144_() { return shiftKeyDown; }

    public void m_20260_(boolean down) { this.shiftKeyDown = down; }

    public boolean m_6047_() { return shiftKeyDown; }

    // ---- damage -------------------------------------------------------------------------------

    public boolean m_6097_() { return true; }

    public DamageSources m_269291_() { return level.m_269111_(); }

    /** Records the call; a plain entity takes no damage and returns false. */
    public boolean m_6469_(DamageSource source, float amount) {
        hurts.add(new Hurt(source, amount));
        return false;
    }

    // ---- life ---------------------------------------------------------------------------------

    public void m_8119_() {
        f_19797_++;
    }

    public boolean m_213877_() { return removed; }

    public boolean m_6084_() { return !removed; }

    /** Removes the entity from its level. */
    public void m_146870_() {
        removed = true;
        if (level != null) level.removeEntity(this);
    }

    /** Moves the entity into another server level (same position); returns it. */
    @Nullable
    public Entity m_5489_(ServerLevel destination) {
        if (destination == null) return null;
        if (level != null) level.removeEntity(this);
        this.level = destination;
        destination.m_7967_(this);
        return this;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id + "[" + String.format("%.2f, %.2f, %.2f", x, y, z) + "]";
    }
}
