// Stand-in for Minecraft 1.20.1 (not the real game): the server side of a dimension; sendParticles is recorded; menus are synced after each tick.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, null);
        this.server = server;
        setRecipeManager(server.m_129894_());
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    /** Recorded (sent = true) in {@link #particles}; returns how many players it went to. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                  double dx, double dy, double dz, double speed) {
        particles.add(new Particle(type, x, y, z, dx, dy, dz, count, speed, true));
        return m_6907_().size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Player p : super.m_6907_()) if (p instanceof ServerPlayer sp) out.add(sp);
        return out;
    }

    public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> filter) {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer p : m_6907_()) if (filter.test(p)) out.add(p);
        return out;
    }

    /**
     * One tick, then for each player with a menu open: the menu is closed when no longer valid,
     * else its changes are broadcast (data slots reach a paired client menu).
     */
    @Override
    public void tick() {
        super.tick();
        for (ServerPlayer p : m_6907_()) {
            if (p.f_36096_ != p.f_36095_) {
                if (!p.f_36096_.m_6875_(p)) {
                    p.m_6915_();
                } else {
                    p.f_36096_.m_38946_();
                }
            }
        }
    }
}
