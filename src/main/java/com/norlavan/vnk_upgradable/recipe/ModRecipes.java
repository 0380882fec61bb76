/*
 * Registers the three recipe serializers of the "vnk_upgradable" namespace through one deferred
 * register, each supplier returning the same singleton its recipe class reports, so a registered
 * serializer and a recipe's own serializer are one object. Entries are added only once register is
 * called with the event bus.
 */
package com.norlavan.vnk_upgradable.recipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "vnk_upgradable");


    public static final RegistryObject<RecipeSerializer<UpgradingAltarRecipe>> VNK_UPGRADING_SERIALIZER = SERIALIZERS
            .register("vnk_upgrading", () -> UpgradingAltarRecipe.Serializer.INSTANCE);

    public static final RegistryObject<RecipeSerializer<WorldExtractorRecipe>> EXTRACTING_SERIALIZER = SERIALIZERS.register("extracting", () -> WorldExtractorRecipe.Serializer.INSTANCE);

    public static final RegistryObject<RecipeSerializer<ModuleMakingTableRecipe>> MODULE_MAKING_SERIALIZER = SERIALIZERS.register("module_making", () -> ModuleMakingTableRecipe.Serializer.INSTANCE);

    public static void register(IEventBus eventBus) {
        SERIALIZERS.register(eventBus);
    }
}
