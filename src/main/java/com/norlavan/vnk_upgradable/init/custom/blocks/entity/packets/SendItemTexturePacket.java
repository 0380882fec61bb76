/*
 * Carries an item and the raw bytes of its texture back from the resource side, and files them in
 * ServerTextureCache when handled. On the wire it is the item's registry key, an int length, then
 * that many bytes, and decode reads them back in the same order.
 */
package com.norlavan.vnk_upgradable.init.custom.blocks.entity.packets;

import java.io.InputStream;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.Item;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class SendItemTexturePacket {
    private final Item item;
    private final byte[] textureBytes;

    public SendItemTexturePacket(Item item, byte[] textureBytes) {
        this.item = item;
        this.textureBytes = textureBytes;
    }

    public static void encode(SendItemTexturePacket msg, FriendlyByteBuf buf) {
        buf.m_130085_(ForgeRegistries.ITEMS.getKey(msg.item));
        // The length prefix lets decode size the array. textureBytes must be non-null here, which
        // RequestItemTexturePacket ensures by replying only with non-null results.
        buf.writeInt(msg.textureBytes.length);
        buf.writeBytes(msg.textureBytes);
    }

    public static SendItemTexturePacket decode(FriendlyByteBuf buf) {
        Item item = ForgeRegistries.ITEMS.getValue(buf.m_130281_());
        int length = buf.readInt();
        // Rejects a negative length, or one larger than what is left in the buffer, before
        // allocating. A prefix of 5000 with 3000 bytes readable throws instead of creating a
        // 5000-byte array.
        if (length < 0 || length > buf.readableBytes()) {
            throw new IndexOutOfBoundsException("Texture length " + length + " exceeds readable bytes " + buf.readableBytes());
        }
        byte[] textureBytes = new byte[length];
        buf.readBytes(textureBytes);
        return new SendItemTexturePacket(item, textureBytes);
    }

    public static void handle(SendItemTexturePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Runs on the queued work and replaces any texture stored earlier for the same item.
            ServerTextureCache.storeTexture(msg.item, msg.textureBytes);
        });
        ctx.get().setPacketHandled(true);
    }

    private static void handleTextureOnServer(InputStream textureStream, Item item) {
    }
}
