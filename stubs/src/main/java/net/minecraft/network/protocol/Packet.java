// Stand-in for Minecraft 1.20.1 (not the real game): a game packet handled by a listener.
package net.minecraft.network.protocol;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
    /** write. */
    default void m_5779_(FriendlyByteBuf buf) {}

    /** handle. */
    void m_5797_(T listener);
}
