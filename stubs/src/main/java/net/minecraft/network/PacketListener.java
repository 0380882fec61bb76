// Stand-in for Minecraft 1.20.1 (not the real game): something that handles received packets.
package net.minecraft.network;

public interface PacketListener {
}
