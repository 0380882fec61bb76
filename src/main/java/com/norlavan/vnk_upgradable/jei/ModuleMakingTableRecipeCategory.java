/*
 * Describes how JEI shows a module making table recipe: a fixed background picture, the table
 * block as icon, up to nine input slots laid out as a centre with a ring of eight around it, and
 * one output slot. JEI calls setRecipe for each recipe to place the slots, and calls draw every
 * frame on top of the background; draw adds nothing here.
 */
package com.norlavan.vnk_upgradable.jei;

import com.norlavan.vnk_upgradable.init.BlockInit;
import com.norlavan.vnk_upgradable.recipe.ModuleMakingTableRecipe;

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
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class ModuleMakingTableRecipeCategory implements IRecipeCategory<ModuleMakingTableRecipe> {
    /**
     * Key shared with JEICompatPlugin, which uses it to attach this category's catalyst block and
     * recipe list.
     */
    public static final RecipeType<ModuleMakingTableRecipe> RECIPE_TYPE = RecipeType.create("vnk_upgradable", "module_making", ModuleMakingTableRecipe.class);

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

    public ModuleMakingTableRecipeCategory(IGuiHelper guiHelper) {
        // Region 176 by 107 pixels from the top-left corner of the texture; the slot positions in
        // setRecipe are measured from this area's corner.
        background = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/module_making_table_block_gui_jei.png"), 0, 0, 176, 107);

        // Each slot drawable is an 18 by 18 region of the same slot texture, taken at the offset
        // given.
        slot_0 = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/jei_slot.png"), 25, 32, 18, 18);
        slot_1 = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/jei_slot.png"), 49, 8, 18, 18);
        slot_2 = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/jei_slot.png"), 74, 32, 18, 18);
        slot_3 = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/jei_slot.png"), 48, 57, 18, 18);
        slot_4 = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/jei_slot.png"), 131, 32, 18, 18);

        //Recipe arrow
        recipe_arrow = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/jei_recipe_arrow.png"), 99, 33, 22, 16);
        recipe_plus_sign = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/jei_recipe_plus_sign.png"), 50, 32, 22, 16);

        // The category icon is the table block rendered as an item.
        icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(BlockInit.MODULE_MAKING_TABLE_BLOCK.get()));
    }

    @Override
    public RecipeType<ModuleMakingTableRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        // Title text is looked up from this language key.
        return Component.m_237115_("gui.vnk_upgradable.module_making_table.label_module_making_table");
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
    public void draw(ModuleMakingTableRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, ModuleMakingTableRecipe recipe, IFocusGroup focuses) {
        // Offsets subtracted from every raw coordinate below, shifting the whole grid left by 30
        // and up by 1.
        int x_ = 30, y_ = 1;

        // Define positions for the inputs
        List<Integer> x_coords = new ArrayList<Integer>() {{
            // Entry i of both lists gives the position of ingredient i: entry 0 is the centre and
            // entries 1 to 8 circle it clockwise, starting at the upper left.
            add(79 - x_); add(52 - x_); add(79 - x_);
            add(106 - x_); add(115 - x_); add(106 - x_);
            add(79 - x_); add(52 - x_); add(43 - x_);
        }};
        // Entry 4 is reused for the output: 85 + 59 = 144 across and 26 - 1 + 19 = 44 down, level
        // with the centre input.
        List<Integer> y_coords = new ArrayList<Integer>() {{
            add(26 - y_); add(-1 - y_); add(-10 - y_);
            add(-1 - y_); add(26 - y_); add(53 - y_);
            add(62 - y_); add(53 - y_); add(26 - y_);
        }};

        // Display layout
        for (int i = 0; i < recipe.m_7527_().size(); i++) {
            // Only as many positions as the recipe has ingredients are used, and a recipe with
            // more than nine would fail on x_coords.get. With the extra 19 on y, ingredient 0
            // lands at (79 - 30, 26 - 1 + 19) = (49, 44) and ingredient 2 at (49, 8).
            int x = x_coords.get(i); int y = y_coords.get(i) + 19;
            Ingredient ingredient = recipe.m_7527_().get(i);
            // Every alternative the ingredient accepts is given to the slot, so JEI can cycle
            // through them.
            builder.addSlot(RecipeIngredientRole.INPUT, x, y).addIngredients(ingredient);
        }

        // Display output (module)
        builder.addSlot(RecipeIngredientRole.OUTPUT, x_coords.get(4) + 59, y_coords.get(4) + 19).addItemStack(recipe.m_8043_(null));
    }
}
