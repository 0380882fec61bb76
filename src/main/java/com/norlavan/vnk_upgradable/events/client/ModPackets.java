/*
 * Sets up the mod's network channel and registers the item-texture request and reply packets on
 * it.
 */
package com.norlavan.vnk_upgradable.events.client;

import com.norlavan.vnk_upgradable.init.custom.blocks.entity.packets.RequestItemTexturePacket;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.packets.SendItemTexturePacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModPackets {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both sides must report protocol "1" exactly, or the connection rejects the channel.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("vnk_upgradable", "lines"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private static int packetID = 0;
    private static int nextID(){
        return packetID++;
    }



    //Register The Packets
    public static void register(){
        // IDs follow registration order, request 0 and reply 1, so client and server must register
        // in this same order for the IDs to match.
        int id = 0;

        INSTANCE.registerMessage(id++, RequestItemTexturePacket.class,
                (RequestItemTexturePacket::encode),
                (RequestItemTexturePacket::decode),
                (RequestItemTexturePacket::handle));


        INSTANCE.registerMessage(id++, SendItemTexturePacket.class,
                (SendItemTexturePacket::encode),
                (SendItemTexturePacket::decode),
                (SendItemTexturePacket::handle));

    }

}
