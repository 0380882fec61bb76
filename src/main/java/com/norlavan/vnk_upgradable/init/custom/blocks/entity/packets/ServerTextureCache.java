/*
 * Holds texture bytes per item in one static map shared by all callers. SendItemTexturePacket's
 * handler stores into it, and readers either check hasTexture or call getTexture.
 */
package com.norlavan.vnk_upgradable.init.custom.blocks.entity.packets;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;

public class ServerTextureCache {
    private static final Map<Item, byte[]> textureCache = new HashMap<>();

    public static void storeTexture(Item item, byte[] textureBytes) {
        textureCache.put(item, textureBytes);
    }

    public static InputStream getTexture(Item item) {
        if (!textureCache.containsKey(item)) return null;
        // Each call wraps the stored array in a new stream, so every reader starts at the first
        // byte. An item that was never stored gives null.
        return new ByteArrayInputStream(textureCache.get(item));
    }

    public static boolean hasTexture(Item item) {
        return textureCache.containsKey(item);
    }
}
