/*
 * Carries one coloured line between two block positions to the client and adds it to
 * Upgradable.world_lines there. encode writes the two positions and then red, green, blue and
 * alpha, and decode reads them back in that order. handle builds the RGBA array the line store
 * takes.
 */
package com.norlavan.upgradeable.events.client;

import com.norlavan.vnk_upgradable.Upgradable;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class LinePacket {
    private final BlockPos start;
    private final BlockPos end;
    private final float red;
    private final float green;
    private final float blue;
    private final float alpha;

    public LinePacket(BlockPos start, BlockPos end, float red, float green, float blue, float alpha) {
        this.start = start;
        this.end = end;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /**
     * decode must read exactly what encode writes.
     */
    public static void encode(LinePacket packet, FriendlyByteBuf buf) {
        buf.m_130064_(packet.start);
        buf.m_130064_(packet.end);
        buf.writeFloat(packet.red);
        buf.writeFloat(packet.green);
        buf.writeFloat(packet.blue);
        buf.writeFloat(packet.alpha);
    }

    public static LinePacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the first position read becomes start, the
        // second end, and the four floats land as red, green, blue, alpha, the order encode wrote
        // them.
        return new LinePacket(buf.m_130135_(), buf.m_130135_(), buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat());
    }

    /**
     * Adds the line to the client's Upgradable.world_lines list.
     */
    public static void handle(LinePacket packet, Supplier<NetworkEvent.Context> ctx) {
        // The add runs on the client's main executor, reached from the network event's work queue,
        // not on the thread that decoded the packet.
        ctx.get().enqueueWork(() -> {
            Minecraft.m_91087_().execute(() -> {
                Upgradable.world_lines.add_new_line_function(packet.start, packet.end,
                        new float[]{packet.red, packet.green, packet.blue, packet.alpha});
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
