/*
 * Registers the serializers of three recipe classes under the "vnk_upgradable" namespace in one
 * deferred register, each under its own path. register hands that register to a mod event bus, and
 * it must be called once during setup or none of the three entries is added.
 */
package com.norlavan.upgradeable.recipe;

import com.norlavan.vnk_upgradable.recipe.WorldExtractorRecipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "vnk_upgradable");

    /**
     * Each supplier returns the class's shared Serializer.INSTANCE, the same object
     * UpgradingAltarRecipe and ModuleMakingTableRecipe return from m_7707_, so the registered
     * serializer and the recipe's own view of it agree.
     */
    public static final RegistryObject<RecipeSerializer<UpgradingAltarRecipe>> VNK_UPGRADING_SERIALIZER =
            SERIALIZERS.register("vnk_upgrading", () -> UpgradingAltarRecipe.Serializer.INSTANCE);

    public static final RegistryObject<RecipeSerializer<WorldExtractorRecipe>> EXTRACTING_SERIALIZER =
            SERIALIZERS.register("extracting", () -> WorldExtractorRecipe.Serializer.INSTANCE);

    public static final RegistryObject<RecipeSerializer<ModuleMakingTableRecipe>> MODULE_MAKING_SERIALIZER =
            SERIALIZERS.register("module_making", () -> ModuleMakingTableRecipe.Serializer.INSTANCE);
    /**
     * Call once with the mod's event bus; the three RegistryObject fields resolve only after the
     * register has been attached there.
     */
    public static void register(IEventBus eventBus) {
        SERIALIZERS.register(eventBus);
    }
}
