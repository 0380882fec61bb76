/*
 * Generates global loot modifier data for the vnk_upgradable namespace; start adds no modifiers,
 * so none are produced.
 */
package com.norlavan.vnk_upgradable.datagen;

import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.GlobalLootModifierProvider;

public class ModGlobalLootModifiersProvider extends GlobalLootModifierProvider {

    public ModGlobalLootModifiersProvider(PackOutput output) {
        super(output, "vnk_upgradable");
    }

    @Override
    protected void start() {
    }
}
