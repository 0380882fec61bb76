// Stand-in for Minecraft 1.20.1 (not the real game): the client's player.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.LocalConnection;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, String name) {
        super(level, name);
    }

    /**
     * Closes the open container: the paired server player closes its menu (as the close packet would), then the client
     * goes back to its inventory menu and the open screen is dropped.
     */
    @Override
    public void m_6915_() {
        if (LocalConnection.isConnected() && LocalConnection.clientPlayer() == this) {
            ServerPlayer server = LocalConnection.serverPlayer();
            if (server != null && server.f_36096_ != server.f_36095_) server.m_6915_();
        }
        this.f_36096_ = this.f_36095_;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == this && mc.f_91080_ != null) {
            mc.m_91152_(null);
        }
    }
}
