/*
 * Lays out module making table recipes for JEI. It places up to nine input slots around a centre
 * point and one output slot to the right. The constructor loads textures once. setRecipe maps each
 * ingredient index to a fixed position. A tag ingredient whose JSON holds the "vnk_ic" marker is
 * rebuilt from its tag, and the count parsed after the marker is passed to every matching stack,
 * so the slot can show how many are needed.
 */
package com.norlavan.upgradeable.jei;

import com.norlavan.vnk_upgradable.init.BlockInit;
import com.norlavan.upgradeable.recipe.ModuleMakingTableRecipe;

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
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class ModuleMakingTableRecipeCategory implements IRecipeCategory<ModuleMakingTableRecipe> {

    /**
     * The plugin uses this same constant for the catalyst and for the recipe list, which is how
     * JEI links the table block and its recipes to this layout.
     */
    public final static RecipeType<ModuleMakingTableRecipe> RECIPE_TYPE =
            RecipeType.create("vnk_upgradable", "module_making", ModuleMakingTableRecipe.class);
    private final IDrawable background;
    private final IDrawable icon;

    private final IDrawable slot_0;
    private final IDrawable slot_1;
    private final IDrawable slot_2;
    private final IDrawable slot_3;
    private final IDrawable slot_4;
    private final IDrawable recipe_arrow;
    private final IDrawable recipe_plus_sign;

    public ModuleMakingTableRecipeCategory(IGuiHelper helper) {
        // Takes a 176 by 107 area from the top-left corner of the texture; this area is the frame
        // that slot positions are measured against.
        background = helper.createDrawable(new ResourceLocation("vnk_upgradable",
                "textures/screens/module_making_table_block_gui_jei.png"), 0, 0, 176, 107);

        slot_0 = helper.createDrawable(new ResourceLocation("vnk_upgradable",
                "textures/screens/jei_slot.png"), 25, 32, 18, 18);

        slot_1 = helper.createDrawable(new ResourceLocation("vnk_upgradable",
                "textures/screens/jei_slot.png"), 49, 8, 18, 18);

        slot_2 = helper.createDrawable(new ResourceLocation("vnk_upgradable",
                "textures/screens/jei_slot.png"), 74, 32, 18, 18);

        slot_3 = helper.createDrawable(new ResourceLocation("vnk_upgradable",
                "textures/screens/jei_slot.png"), 48, 57, 18, 18);

        slot_4 = helper.createDrawable(new ResourceLocation("vnk_upgradable",
                "textures/screens/jei_slot.png"), 131, 32, 18, 18);

        recipe_arrow = helper.createDrawable(new ResourceLocation("vnk_upgradable",
                "textures/screens/jei_recipe_arrow.png"), 99, 33, 22, 16);

        recipe_plus_sign = helper.createDrawable(new ResourceLocation("vnk_upgradable",
                "textures/screens/jei_recipe_plus_sign.png"), 50, 32, 22, 16);

        // The icon is the table block's own item, so the category tab looks like the catalyst.
        icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK,
                new ItemStack(BlockInit.MODULE_MAKING_TABLE_BLOCK.get()));
    }

    @Override
    public RecipeType<ModuleMakingTableRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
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

    @Override
    public void draw(ModuleMakingTableRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {

    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, ModuleMakingTableRecipe recipe, IFocusGroup focuses) {
        // Every x coordinate has 30 subtracted and every y coordinate has 1 subtracted, so the
        // whole layout shifts without editing each entry.
        int x_ = 30;
        int y_ = 1;

        // Index i of this list and of y_coords together give ingredient i's position. There are
        // exactly nine entries, so a recipe may hold at most nine ingredients. Index 0 is the
        // centre, and indices 1 to 8 go clockwise from the upper left.
        List<Integer> x_coords = new ArrayList<Integer>() {{
            add(79 - x_);
            add(52 - x_);
            add(79 - x_);
            add(106 - x_);
            add(115 - x_);
            add(106 - x_);
            add(79 - x_);
            add(52 - x_);
            add(43 - x_);
        }};

        List<Integer> y_coords = new ArrayList<Integer>() {{
            add(26 - y_);
            add(-1 - y_);
            add(-10 - y_);
            add(-1 - y_);
            add(26 - y_);
            add(53 - y_);
            add(62 - y_);
            add(53 - y_);
            add(26 - y_);
        }};

        // Example: for i = 0, x = 79 - 30 = 49 and y = 26 - 1 + 19 = 44, so the first ingredient
        // sits at the centre at (49, 44).
        for(int i = 0; i < recipe.m_7527_().size(); i++) {
            int x = x_coords.get(i);
            int y = y_coords.get(i) + 19;
            Ingredient ingredient = recipe.m_7527_().get(i);
            // Tag ingredients carrying a "vnk_ic" marker encode the required item count after the marker
            if(recipe.m_7527_().get(i).m_43942_().toString()
                    .contains("vnk_ic")) {

                // Worked case: {"tag":"ns:pathvnk_ic3"} splits into {"tag":"ns:path and 3"};
                // removing "} leaves count 3, and removing the {"tag":" prefix leaves ns:path. A
                // suffix that is not a number throws NumberFormatException.
                String raw_tag = ingredient.m_43942_().getAsJsonObject().toString();
                int count = Integer.parseInt(raw_tag.split("vnk_ic")[1].replace("\"}", ""));
                String tag = raw_tag.split("vnk_ic")[0].replace("{\"tag\":\"", "");
                // The original ingredient cannot be used, because its tag string still carries the
                // marker; the clean tag name is wrapped in a new item tag ingredient.
                ingredient = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(tag)));
                // m_41764_ gets the parsed count on each stack from the rebuilt ingredient, so the
                // slot shows the required amount instead of one.
                for(ItemStack itemStack : ingredient.m_43908_()) {
                    itemStack.m_41764_(count);
                }
                builder.addSlot(RecipeIngredientRole.INPUT, x, y).addIngredients(ingredient);
            }

            else {
                // Plain ingredients, and tags without the marker, go into the slot as they are.
                builder.addSlot(RecipeIngredientRole.INPUT, x, y).addIngredients(ingredient);
            }

        }

        // The output sits on the centre row, to the right: x = (115 - 30) + 59 = 144 and y = (26 -
        // 1) + 19 = 44, matching slot 0's y of 44. m_8043_ is called with null, so it must not
        // need an argument to return the result stack.
        builder.addSlot(RecipeIngredientRole.OUTPUT, x_coords.get(4) + 59, y_coords.get(4) + 19).addItemStack(recipe.m_8043_(null));

    }
}
