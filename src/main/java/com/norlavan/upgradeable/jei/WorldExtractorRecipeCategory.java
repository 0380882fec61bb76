/*
 * Shows world extractor recipes in JEI as one input slot, an animated arrow and one output slot on
 * a fixed background. setRecipe places the first entry of m_7527_ as the input and the m_8043_
 * stack as the output. Whenever JEI draws the recipe, draw paints the arrow between them.
 */
package com.norlavan.upgradeable.jei;

import com.norlavan.vnk_upgradable.init.BlockInit;
import com.norlavan.vnk_upgradable.recipe.WorldExtractorRecipe;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class WorldExtractorRecipeCategory implements IRecipeCategory<WorldExtractorRecipe> {

    /**
     * JEI matches recipes to this category through this type, and getRecipeType returns the same
     * constant.
     */
    public static final RecipeType<WorldExtractorRecipe> RECIPE_TYPE = RecipeType.create("vnk_upgradable", "extracting", WorldExtractorRecipe.class);

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawable animated_recipe_arrow;
    private final IGuiHelper guiHelper;

    public WorldExtractorRecipeCategory(IGuiHelper guiHelper) {
        // This is a 176x85 region from the texture's top-left corner. Slot and arrow coordinates
        // below are relative to it.
        background = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/world_extractor_block_jei.png"), 0, 0, 176, 85);
        icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(BlockInit.WORLD_EXTRACTOR_BLOCK.get()));
        this.guiHelper = guiHelper;

        // The 22x16 arrow image fills in from the left over a 125-tick cycle, then starts again.
        // False selects the non-inverted animation.
        animated_recipe_arrow = guiHelper.createAnimatedDrawable(
                guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/jei_recipe_arrow_filled2.png"), 0, 0, 22, 16), 125,
                IDrawableAnimated.StartDirection.LEFT, false);

    }

    @Override
    public void draw(WorldExtractorRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // The arrow is drawn at (77,34), between the input slot at x 51 and the output slot at x
        // 112.
        animated_recipe_arrow.draw(guiGraphics,77,34);
    }

    @Override
    public @NotNull RecipeType<WorldExtractorRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public @NotNull Component getTitle() {
        return Component.m_237115_("block.vnk_upgradable.world_extractor_block");
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, WorldExtractorRecipe recipe, IFocusGroup focuses) {
        // Only entry 0 is shown, and any further entries are ignored. An empty list makes get(0)
        // throw.
        builder.addSlot(RecipeIngredientRole.INPUT, 51, 35).addIngredients(recipe.m_7527_().get(0));
        // m_8043_ gets null, so it must build the output stack without using its argument.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 112, 35).addItemStack(recipe.m_8043_(null));
    }
}
