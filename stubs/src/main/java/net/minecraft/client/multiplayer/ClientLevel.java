// Stand-in for Minecraft 1.20.1 (not the real game): the client's level, sharing the server level's blocks, block entities and entities in one process.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** The server level this client level mirrors. */
    public final Level serverLevel;

    public ClientLevel(Level server) {
        super(server.m_46472_(), true, server);
        this.serverLevel = server;
    }

    /** Adds a particle: recorded by the level, and made through the client's particle engine when a provider is registered. */
    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        super.m_7106_(options, x, y, z, xd, yd, zd);
        Minecraft.m_91087_().f_91061_.m_107370_(options, x, y, z, xd, yd, zd);
    }
}
