// Stand-in for Minecraft 1.20.1 (not the real game): a network connection handle; the stand-in runs in one process, so it carries nothing.
package net.minecraft.network;

public class Connection {
}
