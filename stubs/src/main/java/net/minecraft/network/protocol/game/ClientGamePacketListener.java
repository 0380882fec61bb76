// Stand-in for Minecraft 1.20.1 (not the real game): the client's handler of game packets.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
    /** handleBlockEntityData. */
    default void m_183623_(ClientboundBlockEntityDataPacket packet) {}
}
