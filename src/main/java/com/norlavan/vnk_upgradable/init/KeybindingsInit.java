/*
 * Holds one key mapping in a single shared instance. The private constructor keeps INSTANCE the
 * only instance, and the mapping is built when the class first loads.
 */
package com.norlavan.vnk_upgradable.init;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;

public final class KeybindingsInit {
    public static final KeybindingsInit INSTANCE = new KeybindingsInit();

    private static final String CATEGORY = "key.categories.vnk_upgradable";

    private KeybindingsInit() {
    }

    // Key code 346 with no scan code
    public final KeyMapping viewBlockOutlineKey = new KeyMapping("key.vnk_upgradable.view_block_outline_key", KeyConflictContext.IN_GAME, InputConstants.m_84827_(346, -1), CATEGORY);
}
