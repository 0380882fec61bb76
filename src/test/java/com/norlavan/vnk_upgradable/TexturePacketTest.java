/*
 * Round-trip checks for the two item texture packets. Each test encodes a packet into a
 * FriendlyByteBuf and drains its bytes. It then decodes a packet from a wrapped copy of those
 * bytes, encodes that packet again and requires both byte arrays to match, so a field that is
 * dropped or reordered fails the test.
 */
package com.norlavan.vnk_upgradable;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.norlavan.vnk_upgradable.init.ItemInit;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.packets.RequestItemTexturePacket;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.packets.SendItemTexturePacket;

import host.Boot;
import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import org.junit.jupiter.api.Test;

class TexturePacketTest {
    /**
     * This field is not read in this class; declaring it makes Boot.get() run when the class
     * loads, before any test calls ItemInit.
     */
    private static final Boot BOOT = Boot.get();

    private static byte[] bytes(FriendlyByteBuf buf) {
        // readBytes moves the reader index, so the buffer has nothing readable afterwards and a
        // second call returns an empty array.
        byte[] out = new byte[buf.readableBytes()];
        buf.readBytes(out);
        return out;
    }

    @Test
    void requestSurvivesEncodeAndDecode() {
        FriendlyByteBuf first = new FriendlyByteBuf(Unpooled.buffer());
        RequestItemTexturePacket.encode(new RequestItemTexturePacket(ItemInit.CHARGED_SHARD.get()), first);
        byte[] written = bytes(first);
        FriendlyByteBuf again = new FriendlyByteBuf(Unpooled.buffer());
        RequestItemTexturePacket.encode(RequestItemTexturePacket.decode(new FriendlyByteBuf(Unpooled.wrappedBuffer(written))), again);
        assertArrayEquals(written, bytes(again));
    }

    @Test
    void sendSurvivesEncodeAndDecode() {
        byte[] texture = {1, 2, 3, (byte) 200};
        FriendlyByteBuf first = new FriendlyByteBuf(Unpooled.buffer());
        SendItemTexturePacket.encode(new SendItemTexturePacket(ItemInit.WORLD_ESSENCE.get(), texture), first);
        byte[] written = bytes(first);
        FriendlyByteBuf again = new FriendlyByteBuf(Unpooled.buffer());
        SendItemTexturePacket.encode(SendItemTexturePacket.decode(new FriendlyByteBuf(Unpooled.wrappedBuffer(written))), again);
        byte[] rewritten = bytes(again);
        assertArrayEquals(written, rewritten);
        // With 4 texture bytes, the byte at index rewritten.length - 4 - 1 must equal 4, which
        // requires a one-byte length directly in front of the texture data at the end.
        assertEquals(texture.length, rewritten[rewritten.length - texture.length - 1]);
    }
}
