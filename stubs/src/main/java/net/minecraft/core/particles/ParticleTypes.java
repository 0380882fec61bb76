// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla particle types the mod spawns (identity only; nothing is drawn).
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType(false, "particle_f_123744_");
    public static final SimpleParticleType f_123745_ = new SimpleParticleType(false, "particle_f_123745_");
    public static final SimpleParticleType f_123748_ = new SimpleParticleType(false, "particle_f_123748_");
    public static final SimpleParticleType f_123810_ = new SimpleParticleType(false, "particle_f_123810_");
    public static final SimpleParticleType f_123815_ = new SimpleParticleType(false, "particle_f_123815_");
    public static final SimpleParticleType f_235902_ = new SimpleParticleType(true, "particle_f_235902_");
}
