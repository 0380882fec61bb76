/*
 * Registers the mod's three machine recipe kinds with the JEI recipe viewer, which finds this
 * class through its annotation and calls the register methods. Each category, its catalyst block
 * and its recipe list are tied together only by the static RECIPE_TYPE constant of the matching
 * category class, so all three register methods must use the same constant for a given machine.
 * Recipe lists are read from the client world's recipe manager, not built here.
 */
package com.norlavan.vnk_upgradable.jei;

import com.norlavan.vnk_upgradable.init.BlockInit;
import com.norlavan.vnk_upgradable.recipe.ModuleMakingTableRecipe;
import com.norlavan.vnk_upgradable.recipe.UpgradingAltarRecipe;
import com.norlavan.vnk_upgradable.recipe.WorldExtractorRecipe;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

@JeiPlugin
public class JEICompatPlugin implements IModPlugin {
    /**
     * Fixed identifier handed back to JEI by getPluginUid.
     */
    private static final ResourceLocation PLUGIN_ID = new ResourceLocation("upgradeable", "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return PLUGIN_ID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        // Each category builds its textures and icon from the GUI helper JEI supplies at this
        // point.
        registration.addRecipeCategories(new UpgradingAltarRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
        registration.addRecipeCategories(new WorldExtractorRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
        registration.addRecipeCategories(new ModuleMakingTableRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // Linking each machine block's item to its category lets JEI show that block as the place
        // where those recipes are made.
        registration.addRecipeCatalyst(new ItemStack(BlockInit.UPGRADING_ALTAR_BLOCK.get()), UpgradingAltarRecipeCategory.RECIPE_TYPE);
        registration.addRecipeCatalyst(new ItemStack(BlockInit.WORLD_EXTRACTOR_BLOCK.get()), WorldExtractorRecipeCategory.RECIPE_TYPE);
        registration.addRecipeCatalyst(new ItemStack(BlockInit.MODULE_MAKING_TABLE_BLOCK.get()), ModuleMakingTableRecipeCategory.RECIPE_TYPE);
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // When no client world is loaded the level is null and nothing is registered, so the three
        // categories show no recipes.
        Level level = Minecraft.m_91087_().f_91073_;
        if (level != null) {
            RecipeManager recipeManager = level.m_7465_();

            // Each query returns the loaded recipes of one mod recipe type, typed to match the
            // category it is handed to.
            List<UpgradingAltarRecipe> upgrading_altar_recipes = recipeManager.m_44013_(UpgradingAltarRecipe.Type.INSTANCE);
            List<WorldExtractorRecipe> world_extractor_recipes = recipeManager.m_44013_(WorldExtractorRecipe.Type.INSTANCE);
            List<ModuleMakingTableRecipe> module_making_recipes = recipeManager.m_44013_(ModuleMakingTableRecipe.Type.INSTANCE);


            registration.addRecipes(UpgradingAltarRecipeCategory.RECIPE_TYPE, upgrading_altar_recipes);
            registration.addRecipes(WorldExtractorRecipeCategory.RECIPE_TYPE, world_extractor_recipes);
            registration.addRecipes(ModuleMakingTableRecipeCategory.RECIPE_TYPE, module_making_recipes);
        }

    }
}
