/*
 * Describes how JEI shows an upgrading altar recipe: a fixed background, the altar block as icon,
 * up to six input slots and one output slot at (131, 32). setRecipe puts every input but the last
 * at a fixed position chosen by its index and always moves the final ingredient to the top-right
 * spot, so the last listed ingredient of any recipe appears in the same place. draw adds nothing
 * beyond the background and the slots.
 */
package com.norlavan.vnk_upgradable.jei;

import com.norlavan.vnk_upgradable.init.BlockInit;
import com.norlavan.vnk_upgradable.recipe.UpgradingAltarRecipe;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import oshi.util.tuples.Pair;

public class UpgradingAltarRecipeCategory implements IRecipeCategory<UpgradingAltarRecipe> {
    /**
     * Key shared with JEICompatPlugin for this category's catalyst block and recipe list.
     */
    public static final RecipeType<UpgradingAltarRecipe> RECIPE_TYPE = RecipeType.create("vnk_upgradable", "vnk_upgrading", UpgradingAltarRecipe.class);

    private final IDrawable background;
    private final IDrawable icon;

    // Slots
    private final IDrawable slot_0;
    private final IDrawable slot_1;
    private final IDrawable slot_2;
    private final IDrawable slot_3;
    private final IDrawable slot_4;

    // Not drawn.
    private final IDrawable recipe_arrow;
    private final IDrawable recipe_plus_sign;

    public UpgradingAltarRecipeCategory(IGuiHelper guiHelper) {
        // Region 176 by 86 pixels; slot coordinates in setRecipe are measured from its top-left
        // corner.
        background = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/upgrading_altar_block_gui_jei.png"), 0, 0, 176, 86);

        // These texture offsets match input positions 0 to 3 in setRecipe, and the offset of
        // slot_4 matches the output position.
        slot_0 = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/jei_slot.png"), 25, 32, 18, 18);
        slot_1 = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/jei_slot.png"), 49, 8, 18, 18);
        slot_2 = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/jei_slot.png"), 74, 32, 18, 18);
        slot_3 = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/jei_slot.png"), 48, 57, 18, 18);
        slot_4 = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/jei_slot.png"), 131, 32, 18, 18);

        //Recipe arrow
        recipe_arrow = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/jei_recipe_arrow.png"), 99, 33, 22, 16);
        recipe_plus_sign = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/jei_recipe_plus_sign.png"), 50, 32, 22, 16);

        // The category icon is the altar block rendered as an item.
        icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(BlockInit.UPGRADING_ALTAR_BLOCK.get()));
    }

    @Override
    public RecipeType<UpgradingAltarRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        // Title text is looked up from this language key.
        return Component.m_237115_("gui.vnk_upgradable.upgrading_altar.label_upgrading_altar");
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
     * Left empty: only the background and the slots placed in setRecipe appear.
     */
    @Override
    public void draw(UpgradingAltarRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, UpgradingAltarRecipe recipe, IFocusGroup focuses) {
        // Position per ingredient index as (x, y); entry 4 at (153, 8) is where the last
        // ingredient always goes, whatever its index.
        List<Pair<Integer, Integer>> slots = new ArrayList<Pair<Integer, Integer>>() {{
            add(new Pair<>(25, 32));
            add(new Pair<>(49, 8));
            add(new Pair<>(74, 32));
            add(new Pair<>(48, 57));
            add(new Pair<>(153, 8)); // Slot for the last ingredient
            add(new Pair<>(25, 32));
        }};

        int ox = 131, oy = 32; // Coordinates for output slot
        NonNullList<Ingredient> ingredients = recipe.m_7527_();
        int size = ingredients.size();

        // Display inputs
        for (int i = 0; i < size; i++) {
            // slots.get(i) is read before the last-ingredient check, so the list needs an entry
            // for every index: more than six ingredients throws IndexOutOfBoundsException.
            int x = slots.get(i).getA(); int y = slots.get(i).getB();
            Ingredient ingredient = ingredients.get(i);

            // True for every ingredient but the last. With three ingredients, index 0 goes to (25,
            // 32), index 1 to (49, 8), and index 2, where size - i is 1, to (153, 8).
            if ((size - i) != 1) {
                builder.addSlot(RecipeIngredientRole.INPUT, x, y).addIngredients(ingredient);
            } else {
                // A single-ingredient recipe takes this branch at index 0, so its only input also
                // sits at (153, 8).
                builder.addSlot(RecipeIngredientRole.INPUT, slots.get(4).getA(), slots.get(4).getB()).addIngredients(ingredient);
            }
        }

        // Display output
        builder.addSlot(RecipeIngredientRole.OUTPUT, ox, oy).addItemStack(recipe.m_8043_(null));
    }
}
