/*
 * Loot modifier data provider for the vnk_upgradable namespace; start() adds nothing, so no
 * modifiers are generated.
 */
package com.norlavan.upgradeable.datagen;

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
