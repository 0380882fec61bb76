// Stand-in for Minecraft 1.20.1 (not the real game): a particle type without options; it is its own options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    private final String label;

    public SimpleParticleType(boolean overrideLimiter) {
        this(overrideLimiter, null);
    }

    /** Stand-in: a type with a readable label (for the vanilla constants in ParticleTypes). */
    public SimpleParticleType(boolean overrideLimiter, String label) {
        super(overrideLimiter);
        this.label = label;
    }

    @Override
    public SimpleParticleType m_6012_() { return this; }

    @Override
    public String toString() { return label != null ? label : super.toString(); }
}
