// Stand-in for Minecraft 1.20.1 (not the real game): a player on the server, in a level and in the server's player list.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode f_8941_;
    private int containerCounter;

    /** Adds itself to the level's players and the server's player list. */
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8941_ = new ServerPlayerGameMode(this);
        if (level != null) level.m_7967_(this);
        if (server != null && !server.players().contains(this)) server.players().add(this);
    }

    /** Next container id (1-100, wrapping), as the game numbers opened menus. */
    public int m_9217_() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    public int containerCounter() {
        return containerCounter;
    }

    @Override
    public Entity m_5489_(ServerLevel destination) {
        if (f_36096_ != f_36095_) m_6915_();
        return super.m_5489_(destination);
    }
}
