// Stand-in for Forge 47 (not the real loader): the one client/server pairing of this process (the server player and the client's player).
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class LocalConnection {
    private static ServerPlayer serverPlayer;
    private static Player clientPlayer;

    private LocalConnection() {
    }

    /** The host pairs the server player with the client's local player. */
    public static synchronized void connect(ServerPlayer server, Player client) {
        serverPlayer = server;
        clientPlayer = client;
    }

    public static synchronized ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    public static synchronized Player clientPlayer() {
        return clientPlayer;
    }

    public static synchronized boolean isConnected() {
        return serverPlayer != null && clientPlayer != null;
    }
}
