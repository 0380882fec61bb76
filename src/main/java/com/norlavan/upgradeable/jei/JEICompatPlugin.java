/*
 * Builds JEI's view of three block-based recipe kinds: the upgrading altar, the world extractor
 * and the module making table. JEI first asks for categories, then catalysts, then recipes. Each
 * step uses a category's static RECIPE_TYPE as the key that ties them together. Recipes are pulled
 * from the RecipeManager of the Level that the Minecraft instance currently holds, so the recipe
 * lists match whatever the loaded world provides.
 */
package com.norlavan.upgradeable.jei;

import com.norlavan.vnk_upgradable.init.BlockInit;
import com.norlavan.upgradeable.recipe.ModuleMakingTableRecipe;
import com.norlavan.upgradeable.recipe.UpgradingAltarRecipe;
import com.norlavan.vnk_upgradable.recipe.WorldExtractorRecipe;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

/**
 * JEI reaches the program's plugin (vnk_upgradable.jei), which registers the same recipe types, so
 * this copy carries no annotation. The categories, catalysts and recipes below must all use the
 * same RECIPE_TYPE constants, or JEI will not link them together.
 */
public class JEICompatPlugin implements IModPlugin {
    /**
     * Namespace "upgradeable" differs from the "vnk_upgradable" namespace used by the recipe
     * types; only getPluginUid reads this value.
     */
    private static final ResourceLocation PLUGIN_ID =
            new ResourceLocation("upgradeable", "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return PLUGIN_ID;
    }

    /**
     * All three categories share the GUI helper from this registration, so their drawables come
     * from the same JEI helper instance.
     */
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new UpgradingAltarRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
        registration.addRecipeCategories(new WorldExtractorRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
        registration.addRecipeCategories(new ModuleMakingTableRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // A block's item form becomes the catalyst, shown as the machine for the category with the
        // same RECIPE_TYPE; a block not yet registered would make get() fail here.
        registration.addRecipeCatalyst(new ItemStack(BlockInit.UPGRADING_ALTAR_BLOCK.get()), UpgradingAltarRecipeCategory.RECIPE_TYPE);
        registration.addRecipeCatalyst(new ItemStack(BlockInit.WORLD_EXTRACTOR_BLOCK.get()), WorldExtractorRecipeCategory.RECIPE_TYPE);
        registration.addRecipeCatalyst(new ItemStack(BlockInit.MODULE_MAKING_TABLE_BLOCK.get()), ModuleMakingTableRecipeCategory.RECIPE_TYPE);
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // The Level can be null when no world is loaded; then this method registers no recipes at
        // all instead of failing.
        Level level = Minecraft.m_91087_().f_91073_;

        if(level != null) {
            RecipeManager recipeManager = level.m_7465_();
            List<UpgradingAltarRecipe> recipes =
                    recipeManager.m_44013_(UpgradingAltarRecipe.Type.INSTANCE);

            List<WorldExtractorRecipe> world_extractor_recipes =
                    recipeManager.m_44013_(WorldExtractorRecipe.Type.INSTANCE);

            List<ModuleMakingTableRecipe> module_making_recipes =
                    recipeManager.m_44013_(ModuleMakingTableRecipe.Type.INSTANCE);

            // Each list goes in unchanged under its category's key, so an empty list for a type
            // simply leaves that category with no recipes.
            registration.addRecipes(UpgradingAltarRecipeCategory.RECIPE_TYPE, recipes);
            registration.addRecipes(WorldExtractorRecipeCategory.RECIPE_TYPE, world_extractor_recipes);
            registration.addRecipes(ModuleMakingTableRecipeCategory.RECIPE_TYPE, module_making_recipes);
        }
    }
}
