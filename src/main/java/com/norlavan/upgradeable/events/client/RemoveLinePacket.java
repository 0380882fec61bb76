package com.norlavan.upgradeable.events.client;

import com.norlavan.vnk_upgradable.Upgradable;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class RemoveLinePacket {
    private final BlockPos pos;

    public RemoveLinePacket(BlockPos pos) {
        this.pos = pos;
    }

    /**
     * decode must read exactly what encode writes.
     */
    public static void encode(RemoveLinePacket packet, FriendlyByteBuf buf) {
        buf.m_130064_(packet.pos);
    }

    public static RemoveLinePacket decode(FriendlyByteBuf buf) {
        return new RemoveLinePacket(buf.m_130135_());
    }

    /**
     * Removes every rendered line tied to the given position from the shared
     * Upgradable.world_lines list.
     */
    public static void handle(RemoveLinePacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Execute the code on the main thread
            Minecraft.m_91087_().execute(() -> {
                // This code runs on the client-side
                Upgradable.world_lines.remove_lines_from_one_position_function(packet.pos);
            });
        });
        // The packet is marked handled immediately, and the removal runs later on the client
        // thread.
        ctx.get().setPacketHandled(true);
    }
}
