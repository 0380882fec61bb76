/*
 * Describes a recipe made of ingredient-and-minimum-count pairs, matched one to one against
 * container slots, that yields a fixed output stack. Its Serializer builds the pair list from JSON
 * entries that name an item, a tag or another ingredient form, each with an optional count. Over
 * the network it writes and reads the size, the pairs and the output in one fixed order. Matching,
 * result and lookups all read fields set once in the constructor.
 */
package com.norlavan.vnk_upgradable.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ModuleMakingTableRecipe implements Recipe<SimpleContainer> {
    /**
     * Entry i is tested against container slot i; the Integer is the smallest m_41613_() that slot
     * may report.
     */
    private final List<Pair<Ingredient,Integer>> inputItems;
    private final ItemStack output;
    private final ResourceLocation id;

    public ModuleMakingTableRecipe(List<Pair<Ingredient,Integer>> inputItems, ItemStack output, ResourceLocation id) {
        this.inputItems = inputItems;
        this.output = output;
        this.id = id;
    }

    @Override
    public boolean m_5818_(@NotNull SimpleContainer container, Level level) {
        // Whenever level.m_5776_() is true the recipe does not match, and no slot is read.
        if (level.m_5776_()) {
            return false;
        }
        // Slots past the list's size are ignored, and an empty list matches any container.
        // Example: pairs (A,2),(B,1) pass when slot 0 passes A with m_41613_() of 3 and slot 1
        // passes B with 1, but fail if slot 0 reports 1.
        for (int i = 0; i < inputItems.size() ; i++) {
            Pair<Ingredient, Integer> pair = inputItems.get(i);
            Ingredient ingredient = pair.getFirst();
            int requiredCount = pair.getSecond();
            ItemStack stackInSlot = container.m_8020_(i);
            if (!ingredient.test(stackInSlot) || stackInSlot.m_41613_() < requiredCount) {
                return false;
            }
        }
        return true;
    }

    @Override
    public @NotNull NonNullList<Ingredient> m_7527_() {
        // A new list is built on each call; before an ingredient is added, every stack in its
        // m_43908_() is given the pair's count through m_41764_.
        NonNullList<Ingredient> ingredients = NonNullList.m_122779_();
        for (Pair<Ingredient, Integer> pair :
                inputItems) {
            Ingredient ingredient = pair.getFirst();
            for (ItemStack itemStack : ingredient.m_43908_()) {
                itemStack.m_41764_(pair.getSecond());
            }
            ingredients.add(ingredient);
        }
        return ingredients;
    }

    @Override
    public @NotNull ItemStack m_5874_(@NotNull SimpleContainer container, @NotNull RegistryAccess registryAccess) {
        return output.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Any grid size is accepted, since matching goes by list index, not by shape.
        return true;
    }

    @Override
    public @NotNull ItemStack m_8043_(RegistryAccess registryAccess) {
        return output.m_41777_();
    }

    @Override
    public @NotNull ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public @NotNull RecipeSerializer<?> m_7707_() {
        return ModuleMakingTableRecipe.Serializer.INSTANCE;
    }

    @Override
    public @NotNull RecipeType<?> m_6671_() {
        return ModuleMakingTableRecipe.Type.INSTANCE;
    }

    public static class Type
        implements RecipeType<ModuleMakingTableRecipe> {
        /**
         * One type instance is shared by every recipe of this class; its ID is the same name the
         * serializer is registered under.
         */
        public static final ModuleMakingTableRecipe.Type INSTANCE = new ModuleMakingTableRecipe.Type();
        public static final String ID = "module_making";
    }

    public static class Serializer
        implements RecipeSerializer<ModuleMakingTableRecipe> {
        public static final ModuleMakingTableRecipe.Serializer INSTANCE = new ModuleMakingTableRecipe.Serializer();
        public static final ResourceLocation ID =
                new ResourceLocation("vnk_upgradable", "module_making");

        @Override
        public @NotNull ModuleMakingTableRecipe m_6729_(@NotNull ResourceLocation recipeId, @NotNull JsonObject serializedRecipe) {
            // Array order of "ingredients" becomes slot order.
            ItemStack output = ShapedRecipe.m_151274_(GsonHelper.m_13930_(serializedRecipe, "output"));
            JsonArray ingredients = GsonHelper.m_13933_(serializedRecipe, "ingredients");
            List<Pair<Ingredient,Integer>> ingredientsList = new ArrayList<>();

            for (int i = 0; i < ingredients.size(); i++) {
                JsonObject ingredientObj = ingredients.get(i).getAsJsonObject();
                // The 1 passed here is the fallback, so {"tag": t} alone needs one item while
                // {"tag": t, "count": 4} needs 4.
                int count = GsonHelper.m_13824_(ingredientObj, "count",1);

                Ingredient ingredient;
                // "item" is checked before "tag", so an entry with both keys is read as a full
                // ingredient, and a "tag" string becomes an item-tag ingredient.
                if (ingredientObj.has("item")) {
                    ingredient = Ingredient.m_43917_(ingredientObj);
                } else if (ingredientObj.has("tag")) {
                    ingredient = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(ingredientObj.get("tag").getAsString())));
                } else {
                    // Any other entry is read as a full ingredient, which rejects an invalid one.
                    ingredient = Ingredient.m_43917_(ingredientObj);
                }

                ingredientsList.add(new Pair<>(ingredient,count));
            }

            return new ModuleMakingTableRecipe(ingredientsList, output, recipeId);
        }

        @Override
        public @Nullable ModuleMakingTableRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
            // Reads exactly what m_6178_ writes, in the same order: size, then each ingredient
            // followed by its count, then the output; changing one side alone misaligns every
            // later read.
            int size = buffer.m_130242_();
            List<Pair<Ingredient,Integer>> ingredients = new ArrayList<>();

            for (int i = 0; i < size; i++) {
                Ingredient ingredient = Ingredient.m_43940_(buffer);
                int count = buffer.m_130242_();
                ingredients.add(new Pair<>(ingredient, count));
            }

            ItemStack output = buffer.m_130267_();

            return new ModuleMakingTableRecipe(ingredients,output, recipeId);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, ModuleMakingTableRecipe recipe) {
            buffer.m_130130_(recipe.inputItems.size());

            for (Pair<Ingredient,Integer> pair : recipe.inputItems) {
                pair.getFirst().m_43923_(buffer);
                buffer.m_130130_(pair.getSecond());
            }

            // m_8043_ ignores its argument, so null is passed.
            buffer.writeItemStack(recipe.m_8043_(null), false);
        }
    }
}
