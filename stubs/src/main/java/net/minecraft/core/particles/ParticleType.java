// Stand-in for Minecraft 1.20.1 (not the real game): a particle type (registry entry).
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    protected ParticleType(boolean overrideLimiter) {
    }
}
