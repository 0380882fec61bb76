/*
 * Describes a one-input recipe: a single ingredient built from an item stack, which slot 0 must
 * pass in both its test and its amount, producing a fixed output. The Serializer reads
 * "ingredient" and "output" from JSON. On the network it sends an int size, each ingredient and
 * then the output stack.
 */
package com.norlavan.vnk_upgradable.recipe;

import com.google.gson.JsonObject;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class WorldExtractorRecipe implements Recipe<SimpleContainer> {
    /**
     * JSON gives one entry, and matching tests only index 0, though the network reader accepts any
     * size.
     */
    private final NonNullList<Ingredient> inputItems;
    private final ItemStack output;
    private final ResourceLocation id;

    public WorldExtractorRecipe(NonNullList<Ingredient> inputItems, ItemStack output, ResourceLocation id) {
        this.inputItems = inputItems;
        this.output = output;
        this.id = id;
    }

    @Override
    public boolean m_5818_(SimpleContainer container, Level level) {
        if (level.m_5776_()) {
            return false;
        }
        // The minimum is the m_41613_() of the first element of index 0's m_43908_(); slot 0 must
        // report at least that much and also pass the ingredient's test.
        boolean testCount = inputItems.get(0).m_43908_()[0].m_41613_() <= container.m_8020_(0).m_41613_();
        return testCount && inputItems.get(0).test(container.m_8020_(0));
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return inputItems;
    }

    @Override
    public ItemStack m_5874_(SimpleContainer container, RegistryAccess registryAccess) {
        // Slot contents are not read, so every match yields the same output.
        return output.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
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

    public static class Type implements RecipeType<WorldExtractorRecipe> {
        /**
         * One type instance is shared by all these recipes; its ID matches the serializer's
         * registered name.
         */
        public static final WorldExtractorRecipe.Type INSTANCE = new WorldExtractorRecipe.Type();
        public static final String ID = "extracting";
    }

    public static class Serializer implements RecipeSerializer<WorldExtractorRecipe> {
        public static final WorldExtractorRecipe.Serializer INSTANCE = new WorldExtractorRecipe.Serializer();
        public static final ResourceLocation ID =
                new ResourceLocation("vnk_upgradable", "extracting");

        @Override
        public WorldExtractorRecipe m_6729_(ResourceLocation recipeId, JsonObject serializedRecipe) {
            ItemStack output = ShapedRecipe.m_151274_(GsonHelper.m_13930_(serializedRecipe, "output"));
            // The "ingredient" object is read by the same stack reader as "output" and then
            // wrapped as an ingredient, with no separate count.
            JsonObject ingredient = GsonHelper.m_13930_(serializedRecipe, "ingredient");

            // The list has size 1, so the loop runs once and fills index 0.
            NonNullList<Ingredient> inputs = NonNullList.m_122780_(1, Ingredient.f_43901_);
            for (int i = 0; i < inputs.size(); i++) {
                inputs.set(0, Ingredient.m_43927_(ShapedRecipe.m_151274_(ingredient)));
            }
            return new WorldExtractorRecipe(inputs, output, recipeId);
        }


        @Override
        public void m_6178_(FriendlyByteBuf buffer, WorldExtractorRecipe recipe) {
            // Unlike the other two serializers, the size is written with writeInt, matched by
            // readInt in m_8005_, so both sides must change together.
            buffer.writeInt(recipe.inputItems.size());
            for (Ingredient ingredient : recipe.m_7527_()) {
                ingredient.m_43923_(buffer);
            }
            buffer.writeItemStack(recipe.m_8043_(null), false);
        }

        @Override
        public @Nullable WorldExtractorRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
            // A list of the received size is filled index by index, then the output follows,
            // mirroring the write order.
            NonNullList<Ingredient> inputs = NonNullList.m_122780_(buffer.readInt(), Ingredient.f_43901_);

            for (int i = 0; i < inputs.size(); i++) {
                inputs.set(i, Ingredient.m_43940_(buffer));
            }

            ItemStack output = buffer.m_130267_();
            return new WorldExtractorRecipe(inputs, output, recipeId);
        }
    }
}
