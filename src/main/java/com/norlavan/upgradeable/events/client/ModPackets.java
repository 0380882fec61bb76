/*
 * Creates the mod's network channel and registers its two line messages. Both sides must report
 * protocol version "1" exactly to connect. LinePacket gets id 0 and RemoveLinePacket id 1 from the
 * order of registration, so reordering the calls changes the ids.
 */
package com.norlavan.upgradeable.events.client;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModPackets {
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("vnk_upgradable", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Must run before either message is sent; ModEventSubscriber calls it during common setup.
     */
    public static void register() {
        int id = 0;
        INSTANCE.messageBuilder(LinePacket.class, id++)
                .encoder(LinePacket::encode)
                .decoder(LinePacket::decode)
                .consumerMainThread(LinePacket::handle)
                .add();
        INSTANCE.messageBuilder(RemoveLinePacket.class, id++)
                .encoder(RemoveLinePacket::encode)
                .decoder(RemoveLinePacket::decode)
                .consumerMainThread(RemoveLinePacket::handle)
                .add();
    }
}
