/*
 * Registers data generators on the mod bus. When data is gathered, the global loot modifier
 * provider is added, and it runs only if the run includes server data.
 */
package com.norlavan.vnk_upgradable.datagen;

import net.minecraft.data.DataGenerator;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vnk_upgradable", bus = Mod.EventBusSubscriber.Bus.MOD)
public class DataGenerators {
    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        generator.addProvider(event.includeServer(), new ModGlobalLootModifiersProvider(generator.getPackOutput()));
    }
}
