/*
 * Tells JEI how to show upgrading altar recipes: a fixed background image, the altar block as the
 * tab icon, and a slot layout built for each recipe. JEI calls setRecipe once per recipe. It picks
 * a layout from the size of the list returned by m_7527_ (three, four or five entries). Every
 * entry but the last goes into the slots around the altar, the last goes into the top-right slot,
 * and the m_8043_ stack goes into the output slot. Entries whose JSON carries the "vnk_ic" count
 * marker are rebuilt as tag ingredients, and their displayed stacks take that count.
 */
package com.norlavan.upgradeable.jei;

import com.norlavan.vnk_upgradable.init.BlockInit;
import com.norlavan.upgradeable.recipe.UpgradingAltarRecipe;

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

/**
 * Implements JEI's category contract for UpgradingAltarRecipe. Every drawable is built once in the
 * constructor and reused for each recipe JEI lays out with this category.
 */
public class UpgradingAltarRecipeCategory implements IRecipeCategory<UpgradingAltarRecipe> {

    /**
     * JEI matches this category to recipes through this type, and getRecipeType returns this same
     * constant. Recipes meant for this view must be handed to JEI under this type, or an equal
     * one.
     */
    public static final RecipeType<UpgradingAltarRecipe> RECIPE_TYPE = RecipeType.create("vnk_upgradable", "vnk_upgrading", UpgradingAltarRecipe.class);

    private final IDrawable background;
    private final IDrawable icon;
    /**
     * Each slot drawable is an 18x18 region of the same texture. Its offsets equal the input or
     * output slot positions used in setRecipe: (25,32), (49,8), (74,32), (48,57) and (131,32).
     */
    private final IDrawable slot_0;
    private final IDrawable slot_1;
    private final IDrawable slot_2;
    private final IDrawable slot_3;
    private final IDrawable slot_4;
    /**
     * The arrow and plus sign are 22x16 regions taken the same way as the slots.
     */
    private final IDrawable recipe_arrow;
    private final IDrawable recipe_plus_sign;

    public UpgradingAltarRecipeCategory(IGuiHelper guiHelper) {
        // This 176x86 region, taken from the texture's top-left corner, is what JEI draws behind
        // each recipe. All slot coordinates in setRecipe are relative to it.
        background = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/upgrading_altar_block_gui_jei.png"), 0, 0, 176, 86);

        slot_0 = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/jei_slot.png"), 25, 32, 18, 18);
        slot_1 = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/jei_slot.png"), 49, 8, 18, 18);
        slot_2 = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/jei_slot.png"), 74, 32, 18, 18);
        slot_3 = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/jei_slot.png"), 48, 57, 18, 18);

        slot_4 = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/jei_slot.png"), 131, 32, 18, 18);

        recipe_arrow = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/jei_recipe_arrow.png"), 99, 33, 22, 16);
        recipe_plus_sign = guiHelper.createDrawable(new ResourceLocation("vnk_upgradable", "textures/screens/jei_recipe_plus_sign.png"), 50, 32, 22, 16);

        // The tab icon is the altar block shown as an item stack, so it always matches the block's
        // own item.
        icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(BlockInit.UPGRADING_ALTAR_BLOCK.get()));
    }

    @Override
    public RecipeType<UpgradingAltarRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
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

    @Override
    public void draw(UpgradingAltarRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
    }

    // Tag ingredients may carry a stack count encoded in their JSON as "<tag>vnk_ic<count>".
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, UpgradingAltarRecipe recipe, IFocusGroup focuses) {
        // The layout is picked by list size. Three entries fill (25,32) and (49,8); four also fill
        // (74,32); five also fill (48,57). In each case the last entry goes to (153,8) and the
        // result to (131,32). For any other size no slots are added at all.
        if (recipe.m_7527_().size() == 3) {
            Ingredient ingredient_0 = recipe.m_7527_().get(0);
            Ingredient ingredient_1 = recipe.m_7527_().get(1);
            // The last entry is kept apart as ingredient_es because it always lands at (153,8),
            // whatever the list size.
            Ingredient ingredient_es = recipe.m_7527_().get(2);

            // An entry is rebuilt only when its JSON text contains the marker. Otherwise the
            // recipe's own ingredient is used unchanged.
            if (ingredient_0.m_43942_().toString().contains("vnk_ic")) {
                String raw_tag = ingredient_0.m_43942_().getAsJsonObject().toString();
                // Worked case: for JSON {"tag":"example:gemsvnk_ic4"}, splitting on the marker
                // gives {"tag":"example:gems and 4"}. Removing the closing quote and brace leaves
                // 4, so count is 4. Any other text after the digits makes parseInt throw
                // NumberFormatException, and the layout stops there.
                int count = Integer.parseInt(raw_tag.split("vnk_ic")[1].replace("\"}", ""));
                // The left part, with the leading {"tag":" removed, is the tag id: example:gems in
                // the case above. It must form a valid ResourceLocation, or that constructor
                // throws.
                String tag = raw_tag.split("vnk_ic")[0].replace("{\"tag\":\"", "");
                // The ingredient is rebuilt from the cleaned tag id, so the slot shows the items
                // of that tag rather than whatever the marked id resolved to.
                ingredient_0 = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(tag)));
                // Every stack in the rebuilt ingredient's m_43908_ array gets the parsed count, so
                // the slot shows, for example, 4 of each item instead of 1.
                for (ItemStack itemStack : ingredient_0.m_43908_()) {
                    itemStack.m_41764_(count);
                }
                builder.addSlot(RecipeIngredientRole.INPUT, 25, 32).addIngredients(ingredient_0);
            } else {
                builder.addSlot(RecipeIngredientRole.INPUT, 25, 32).addIngredients(recipe.m_7527_().get(0));
            }

            // The second entry goes through the same parsing and lands in the top slot at (49,8).
            if (ingredient_1.m_43942_().toString().contains("vnk_ic")) {
                String raw_tag = ingredient_1.m_43942_().getAsJsonObject().toString();
                int count = Integer.parseInt(raw_tag.split("vnk_ic")[1].replace("\"}", ""));
                String tag = raw_tag.split("vnk_ic")[0].replace("{\"tag\":\"", "");
                ingredient_1 = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(tag)));
                for (ItemStack itemStack : ingredient_1.m_43908_()) {
                    itemStack.m_41764_(count);
                }
                builder.addSlot(RecipeIngredientRole.INPUT, 49, 8).addIngredients(ingredient_1);
            } else {
                builder.addSlot(RecipeIngredientRole.INPUT, 49, 8).addIngredients(recipe.m_7527_().get(1));
            }

            // The last entry is parsed the same way, but in this three-entry layout a marked entry
            // also adds filler slots.
            if (ingredient_es.m_43942_().toString().contains("vnk_ic")) {
                String raw_tag = ingredient_es.m_43942_().getAsJsonObject().toString();
                int count = Integer.parseInt(raw_tag.split("vnk_ic")[1].replace("\"}", ""));
                String tag = raw_tag.split("vnk_ic")[0].replace("{\"tag\":\"", "");
                ingredient_es = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(tag)));
                for (ItemStack itemStack : ingredient_es.m_43908_()) {
                    itemStack.m_41764_(count);
                }
                builder.addSlot(RecipeIngredientRole.INPUT, 153, 8).addIngredients(ingredient_es);
                // With a marked last entry, (74,32) and (48,57) are still added, holding
                // ItemStack.f_41583_. The slot positions then match those of the five-entry
                // layout.
                builder.addSlot(RecipeIngredientRole.INPUT, 74, 32).addItemStack(ItemStack.f_41583_);
                builder.addSlot(RecipeIngredientRole.INPUT, 48, 57).addItemStack(ItemStack.f_41583_);
            } else {
                // With an unmarked last entry only its own slot is added, so just three inputs
                // appear.
                builder.addSlot(RecipeIngredientRole.INPUT, 153, 8).addIngredients(ingredient_es);
            }

            // m_8043_ is called with null, so it has to produce the result stack without using its
            // argument.
            builder.addSlot(RecipeIngredientRole.OUTPUT, 131, 32).addItemStack(recipe.m_8043_(null));

        } else if (recipe.m_7527_().size() == 4) {
            Ingredient ingredient_0 = recipe.m_7527_().get(0);
            Ingredient ingredient_1 = recipe.m_7527_().get(1);
            Ingredient ingredient_2 = recipe.m_7527_().get(2);
            Ingredient ingredient_es = recipe.m_7527_().get(3);

            if (ingredient_0.m_43942_().toString().contains("vnk_ic")) {
                String raw_tag = ingredient_0.m_43942_().getAsJsonObject().toString();
                int count = Integer.parseInt(raw_tag.split("vnk_ic")[1].replace("\"}", ""));
                String tag = raw_tag.split("vnk_ic")[0].replace("{\"tag\":\"", "");
                ingredient_0 = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(tag)));
                for (ItemStack itemStack : ingredient_0.m_43908_()) {
                    itemStack.m_41764_(count);
                }
                builder.addSlot(RecipeIngredientRole.INPUT, 25, 32).addIngredients(ingredient_0);
            } else {
                builder.addSlot(RecipeIngredientRole.INPUT, 25, 32).addIngredients(recipe.m_7527_().get(0));
            }

            if (ingredient_1.m_43942_().toString().contains("vnk_ic")) {
                String raw_tag = ingredient_1.m_43942_().getAsJsonObject().toString();
                int count = Integer.parseInt(raw_tag.split("vnk_ic")[1].replace("\"}", ""));
                String tag = raw_tag.split("vnk_ic")[0].replace("{\"tag\":\"", "");
                ingredient_1 = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(tag)));
                for (ItemStack itemStack : ingredient_1.m_43908_()) {
                    itemStack.m_41764_(count);
                }
                builder.addSlot(RecipeIngredientRole.INPUT, 49, 8).addIngredients(ingredient_1);
            } else {
                builder.addSlot(RecipeIngredientRole.INPUT, 49, 8).addIngredients(recipe.m_7527_().get(1));
            }

            // The third entry is parsed like the first two and placed at (74,32), the right-hand
            // slot before the arrow.
            if (ingredient_2.m_43942_().toString().contains("vnk_ic")) {
                String raw_tag = ingredient_2.m_43942_().getAsJsonObject().toString();
                int count = Integer.parseInt(raw_tag.split("vnk_ic")[1].replace("\"}", ""));
                String tag = raw_tag.split("vnk_ic")[0].replace("{\"tag\":\"", "");
                ingredient_2 = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(tag)));
                for (ItemStack itemStack : ingredient_2.m_43908_()) {
                    itemStack.m_41764_(count);
                }
                builder.addSlot(RecipeIngredientRole.INPUT, 74, 32).addIngredients(ingredient_2);
            } else {
                builder.addSlot(RecipeIngredientRole.INPUT, 74, 32).addIngredients(recipe.m_7527_().get(2));
            }

            // Same handling for the last entry. Only (48,57) is left without an ingredient in this
            // layout, so only that slot gets a filler.
            if (ingredient_es.m_43942_().toString().contains("vnk_ic")) {
                String raw_tag = ingredient_es.m_43942_().getAsJsonObject().toString();
                int count = Integer.parseInt(raw_tag.split("vnk_ic")[1].replace("\"}", ""));
                String tag = raw_tag.split("vnk_ic")[0].replace("{\"tag\":\"", "");
                ingredient_es = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(tag)));
                for (ItemStack itemStack : ingredient_es.m_43908_()) {
                    itemStack.m_41764_(count);
                }
                builder.addSlot(RecipeIngredientRole.INPUT, 153, 8).addIngredients(ingredient_es);
                // The filler holds ItemStack.f_41583_ at the bottom slot and is added only when
                // the last entry carries the marker.
                builder.addSlot(RecipeIngredientRole.INPUT, 48, 57).addItemStack(ItemStack.f_41583_);
            } else {
                builder.addSlot(RecipeIngredientRole.INPUT, 153, 8).addIngredients(ingredient_es);
            }

            builder.addSlot(RecipeIngredientRole.OUTPUT, 131, 32).addItemStack(recipe.m_8043_(null));

        } else if (recipe.m_7527_().size() == 5) {
            Ingredient ingredient_0 = recipe.m_7527_().get(0);
            Ingredient ingredient_1 = recipe.m_7527_().get(1);
            Ingredient ingredient_2 = recipe.m_7527_().get(2);
            Ingredient ingredient_3 = recipe.m_7527_().get(3);
            Ingredient ingredient_es = recipe.m_7527_().get(4);

            if (ingredient_0.m_43942_().toString().contains("vnk_ic")) {
                String raw_tag = ingredient_0.m_43942_().getAsJsonObject().toString();
                int count = Integer.parseInt(raw_tag.split("vnk_ic")[1].replace("\"}", ""));
                String tag = raw_tag.split("vnk_ic")[0].replace("{\"tag\":\"", "");
                ingredient_0 = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(tag)));
                for (ItemStack itemStack : ingredient_0.m_43908_()) {
                    itemStack.m_41764_(count);
                }
                builder.addSlot(RecipeIngredientRole.INPUT, 25, 32).addIngredients(ingredient_0);
            } else {
                builder.addSlot(RecipeIngredientRole.INPUT, 25, 32).addIngredients(recipe.m_7527_().get(0));
            }

            if (ingredient_1.m_43942_().toString().contains("vnk_ic")) {
                String raw_tag = ingredient_1.m_43942_().getAsJsonObject().toString();
                int count = Integer.parseInt(raw_tag.split("vnk_ic")[1].replace("\"}", ""));
                String tag = raw_tag.split("vnk_ic")[0].replace("{\"tag\":\"", "");
                ingredient_1 = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(tag)));
                for (ItemStack itemStack : ingredient_1.m_43908_()) {
                    itemStack.m_41764_(count);
                }
                builder.addSlot(RecipeIngredientRole.INPUT, 49, 8).addIngredients(ingredient_1);
            } else {
                builder.addSlot(RecipeIngredientRole.INPUT, 49, 8).addIngredients(recipe.m_7527_().get(1));
            }

            if (ingredient_2.m_43942_().toString().contains("vnk_ic")) {
                String raw_tag = ingredient_2.m_43942_().getAsJsonObject().toString();
                int count = Integer.parseInt(raw_tag.split("vnk_ic")[1].replace("\"}", ""));
                String tag = raw_tag.split("vnk_ic")[0].replace("{\"tag\":\"", "");
                ingredient_2 = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(tag)));
                for (ItemStack itemStack : ingredient_2.m_43908_()) {
                    itemStack.m_41764_(count);
                }
                builder.addSlot(RecipeIngredientRole.INPUT, 74, 32).addIngredients(ingredient_2);
            } else {
                builder.addSlot(RecipeIngredientRole.INPUT, 74, 32).addIngredients(recipe.m_7527_().get(2));
            }

            // The fourth entry goes to (48,57), the slot that only this layout fills with a real
            // ingredient.
            if (ingredient_3.m_43942_().toString().contains("vnk_ic")) {
                String raw_tag = ingredient_3.m_43942_().getAsJsonObject().toString();
                int count = Integer.parseInt(raw_tag.split("vnk_ic")[1].replace("\"}", ""));
                String tag = raw_tag.split("vnk_ic")[0].replace("{\"tag\":\"", "");
                ingredient_3 = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(tag)));
                for (ItemStack itemStack : ingredient_3.m_43908_()) {
                    itemStack.m_41764_(count);
                }
                builder.addSlot(RecipeIngredientRole.INPUT, 48, 57).addIngredients(ingredient_3);
            } else {
                builder.addSlot(RecipeIngredientRole.INPUT, 48, 57).addIngredients(recipe.m_7527_().get(3));
            }

            // Both branches add (153,8). The marked case passes the rebuilt tag ingredient with
            // its counts; the other passes the original fifth entry.
            if (ingredient_es.m_43942_().toString().contains("vnk_ic")) {
                String raw_tag = ingredient_es.m_43942_().getAsJsonObject().toString();
                int count = Integer.parseInt(raw_tag.split("vnk_ic")[1].replace("\"}", ""));
                String tag = raw_tag.split("vnk_ic")[0].replace("{\"tag\":\"", "");
                ingredient_es = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(tag)));
                for (ItemStack itemStack : ingredient_es.m_43908_()) {
                    itemStack.m_41764_(count);
                }
                builder.addSlot(RecipeIngredientRole.INPUT, 153, 8).addIngredients(ingredient_es);
            } else {
                builder.addSlot(RecipeIngredientRole.INPUT, 153, 8).addIngredients(ingredient_es);
            }

            // As in the smaller layouts, the output slot is added after all the inputs, using the
            // same null argument to m_8043_.
            builder.addSlot(RecipeIngredientRole.OUTPUT, 131, 32).addItemStack(recipe.m_8043_(null));

        }
    }
}
