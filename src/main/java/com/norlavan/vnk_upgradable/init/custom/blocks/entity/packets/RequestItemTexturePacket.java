/*
 * Carries an item identity to the side that holds client resources, which looks up that item's PNG
 * under textures/item and answers with a SendItemTexturePacket holding the raw file bytes. encode
 * and decode move only the item's registry key. handle queues getItemTexture and then
 * loadTextureBytes, and sends a reply only when bytes were found, so a missing or unreadable file
 * produces no answer.
 */
package com.norlavan.vnk_upgradable.init.custom.blocks.entity.packets;

import com.norlavan.vnk_upgradable.events.client.ModPackets;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.item.Item;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.commons.io.output.ByteArrayOutputStream;

public class RequestItemTexturePacket {
    private final Item item;

    public RequestItemTexturePacket(Item item) {
        this.item = item;
    }

    public static void encode(RequestItemTexturePacket msg, FriendlyByteBuf buf) {
        // Objects.requireNonNull makes encoding throw a NullPointerException for an item with no
        // registry key, rather than writing a null key.
        buf.m_130085_(Objects.requireNonNull(ForgeRegistries.ITEMS.getKey(msg.item)));
    }

    public static RequestItemTexturePacket decode(FriendlyByteBuf buf) {
        return new RequestItemTexturePacket(ForgeRegistries.ITEMS.getValue(buf.m_130281_()));
    }

    public static void handle(RequestItemTexturePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Get the texture from client's resources
            ResourceLocation texture = getItemTexture(msg.item);
            byte[] textureBytes = loadTextureBytes(texture);
            
            // Send it back to server
            if (textureBytes != null) {
                ModPackets.INSTANCE.sendToServer(
                    new SendItemTexturePacket(msg.item, textureBytes)
                );
            }
        });
        // Marked handled at once; the queued lookup and any reply happen later, when the work
        // runs.
        ctx.get().setPacketHandled(true);
    }

    private static ResourceLocation getItemTexture(Item item) {
        // Builds namespace:textures/item/<path>.png from the two parts of the item's key. For
        // example, a key whose m_135815_ part is "gem" gives the path textures/item/gem.png in the
        // same namespace.
        return new ResourceLocation(
            ForgeRegistries.ITEMS.getKey(item).m_135827_(),
            "textures/item/" + ForgeRegistries.ITEMS.getKey(item).m_135815_() + ".png"
        );
    }

    private static byte[] loadTextureBytes(ResourceLocation texture) {
        Optional<Resource> resourceOpt = Minecraft.m_91087_()
            .m_91098_()
            .m_213713_(texture);
            
        // An empty Optional means the resource manager has no such file; null tells handle to send
        // nothing.
        if (resourceOpt.isEmpty()) return null;
        
        try (InputStream is = resourceOpt.get().m_215507_();
             ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            
            // Copies the stream in chunks of up to 1024 bytes until read returns -1. A 2500-byte
            // file, for example, can arrive as reads of 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            return baos.toByteArray();
        } catch (IOException e) {
            // An IOException prints its trace and yields null, which handle treats the same as a
            // missing resource.
            e.printStackTrace();
            return null;
        }
    }
}
