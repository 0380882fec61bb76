/*
 * Describes how JEI shows a world extractor recipe: one input slot, one output slot and an arrow
 * between them that fills over time. The arrow is the only thing drawn by code each frame; the
 * rest is the fixed background and the slots placed by setRecipe.
 */
package com.norlavan.vnk_upgradable.jei;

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
     * Key shared with JEICompatPlugin for this category's catalyst block and recipe list.
     */
    public static final RecipeType<WorldExtractorRecipe> RECIPE_TYPE = RecipeType.create("vnk_upgradable", "extracting", WorldExtractorRecipe.class);

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawable animated_recipe_arrow;
    private final IGuiHelper guiHelper;

    public WorldExtractorRecipeCategory(IGuiHelper guiHelper) {
        // Region 176 by 85 pixels; the slot and arrow positions below are measured from its
        // top-left corner.
        background = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/world_extractor_block_jei.png"), 0, 0, 176, 85);

        icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(BlockInit.WORLD_EXTRACTOR_BLOCK.get()));

        this.guiHelper = guiHelper;
        // Cut 22 by 16 from the filled arrow texture and revealed from its left edge over a
        // 125-tick cycle.
        animated_recipe_arrow = guiHelper.createAnimatedDrawable(guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/jei_recipe_arrow_filled2.png"), 0, 0, 22, 16), 125, IDrawableAnimated.StartDirection.LEFT, false);
    }

    @Override
    public void draw(WorldExtractorRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Drawn at (77, 34), between the input at x 51 and the output at x 112, so it fills toward
        // the output.
        animated_recipe_arrow.draw(guiGraphics, 77, 34);
    }

    @Override
    public @NotNull RecipeType<WorldExtractorRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public @NotNull Component getTitle() {
        // Title text is looked up from the block's language key.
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

    /**
     * Only the first ingredient gets a slot, so the recipe needs at least one ingredient, and any
     * further ingredients are not shown.
     */
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, WorldExtractorRecipe recipe, IFocusGroup focuses) {
        // Input and output slot coordinates.
        builder.addSlot(RecipeIngredientRole.INPUT, 51, 35).addIngredients(recipe.m_7527_().get(0));
        // The output is the recipe's result stack, placed to the right of the arrow on the same
        // row as the input.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 112, 35).addItemStack(recipe.m_8043_(null));
    }
}
