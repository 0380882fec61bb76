// Stand-in for Forge 47 (not the real loader): the running server, set by the host.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Stand-in: the host sets the server it started. */
    public static void setCurrentServer(MinecraftServer server) {
        currentServer = server;
    }
}
