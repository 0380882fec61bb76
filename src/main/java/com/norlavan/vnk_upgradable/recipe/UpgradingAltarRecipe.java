/*
 * Describes an upgrade recipe whose slot list holds a base, any number of extra ingredients and an
 * essence, each with a minimum count, matched position by position against a container. The result
 * is the fixed output stack, onto which slot 0's m_41783_() data is set when m_41782_() is true.
 * The Serializer assembles the list from three JSON parts, then sends it as a flat list followed
 * by the output, so a received recipe keeps the same order.
 */
package com.norlavan.vnk_upgradable.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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

public class UpgradingAltarRecipe implements Recipe<SimpleContainer> {
    /**
     * Entry 0 is the base and the last entry the essence, so slot 0 must hold the base; the
     * Integer is the smallest m_41613_() accepted.
     */
    private final List<Pair<Ingredient,Integer>> inputItems;
    private final ItemStack output;
    private final ResourceLocation id;

    public UpgradingAltarRecipe(List<Pair<Ingredient,Integer>> inputItems, ItemStack output, ResourceLocation id) {
        this.inputItems = inputItems;
        this.output = output;
        this.id = id;
    }

    @Override
    public boolean m_5818_(SimpleContainer container, Level level) {
        // Whenever level.m_5776_() is true the recipe does not match, before any slot is read.
        if (level.m_5776_()) {
            return false;
        }
        // Example: base (A,1), one ingredient (B,3), essence (E,1) match only if slot 1 passes B
        // with m_41613_() of 3 or more; slots past index 2 are ignored.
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
    public NonNullList<Ingredient> m_7527_() {
        // A new list is built per call; each ingredient's m_43908_() stacks get the pair's count
        // via m_41764_ before it is added.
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
    public ItemStack m_5874_(SimpleContainer container, RegistryAccess registryAccess) {
        ItemStack result = output.m_41777_();

        // Carry the base item's NBT over to the result
        ItemStack baseItem = container.m_8020_(0);
        // Slot 0 is the base by the serializer's ordering; when its m_41782_() is false, the
        // result keeps only what the output itself carries.
        if (baseItem != null) {
            if (baseItem.m_41782_()){
                result.m_41751_(baseItem.m_41783_().m_6426_());
            }
        }

        return result;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Grid size does not limit this recipe, since matching goes by list index.
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return output.m_41777_();
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return Serializer.INSTANCE;
    }

    @Override
    public RecipeType<?> m_6671_() {
        return Type.INSTANCE;
    }

    public static class Type implements RecipeType<UpgradingAltarRecipe> {
        /**
         * One type instance is shared by all altar recipes; its ID matches the serializer's
         * registered name.
         */
        public static final Type INSTANCE = new Type();
        public static final String ID = "vnk_upgrading";
    }

    public static class Serializer implements RecipeSerializer<UpgradingAltarRecipe> {
        public static final Serializer INSTANCE = new Serializer();
        public static final ResourceLocation ID =
                new ResourceLocation("vnk_upgradable", "vnk_upgrading");

        @Override
        public UpgradingAltarRecipe m_6729_(ResourceLocation recipeId, JsonObject json) {
            // Base and essence are full ingredient objects, each able to carry its own "count".
            JsonObject base = GsonHelper.m_13930_(json,"base");
            ItemStack output = ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "output"));
            JsonArray ingredientsJson = GsonHelper.m_13933_(json, "ingredients");
            JsonObject essence = GsonHelper.m_13930_(json, "essence");

            // Slot order: base first, then the ingredients, then the essence last
            List<Pair<Ingredient,Integer>> ingredients = new ArrayList<Pair<Ingredient,Integer>>(){{
                // Adding the base inside the initializer fixes it at index 0 before the loop
                // appends the rest.
                add(new Pair<>(Ingredient.m_43917_(base),GsonHelper.m_13824_(base,"count",1)));
            }};

            for (JsonElement element : ingredientsJson) {
                JsonObject ingredientJson = element.getAsJsonObject();
                // The count falls back to the 1 passed here; an entry with "tag" becomes an
                // item-tag ingredient, and any other entry is read as a full ingredient.
                int count = GsonHelper.m_13824_(ingredientJson, "count", 1);
                Ingredient ingredient;
                if (ingredientJson.has("tag")) {
                    ingredient = Ingredient.m_204132_(
                            ItemTags.create(
                                    new ResourceLocation(ingredientJson.get("tag").getAsString()))
                    );
                } else {
                    ingredient = Ingredient.m_43917_(ingredientJson);
                }
                ingredients.add(new Pair<>(ingredient, count));
            }

            // Appended after the loop, the essence stays last however many ingredients there are,
            // at index 1 when there are none.
            ingredients.add(new Pair<>(Ingredient.m_43917_(essence),GsonHelper.m_13824_(essence,"count",1)));

            return new UpgradingAltarRecipe(ingredients, output, recipeId);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, UpgradingAltarRecipe recipe) {
            // Base and essence travel as ordinary list entries: size, then each ingredient with
            // its count, then the output, in the order m_8005_ reads.
            buffer.m_130130_(recipe.inputItems.size());

            for (Pair<Ingredient,Integer> pair : recipe.inputItems) {
                pair.getFirst().m_43923_(buffer);
                buffer.m_130130_(pair.getSecond());
            }

            // m_8043_ does not use its argument, so null is enough here.
            buffer.writeItemStack(recipe.m_8043_(null), false);
        }

        @Override
        public UpgradingAltarRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
            int size = buffer.m_130242_();
            List<Pair<Ingredient,Integer>> ingredients = new ArrayList<>();

            for (int i = 0; i < size; i++) {
                Ingredient ingredient = Ingredient.m_43940_(buffer);
                int count = buffer.m_130242_();
                ingredients.add(new Pair<>(ingredient, count));
            }

            ItemStack output = buffer.m_130267_();

            return new UpgradingAltarRecipe(ingredients,output, recipeId);
        }
    }
}
