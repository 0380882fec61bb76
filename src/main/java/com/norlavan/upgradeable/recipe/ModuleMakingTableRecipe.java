/*
 * Defines a recipe read from JSON with an "output" stack and an "ingredients" array, one
 * ingredient per container slot in array order. The serializer turns item entries into exact-stack
 * ingredients and tag entries into tag ingredients whose id carries a "vnk_ic" marker plus the
 * required count, and m_5818_ splits that id back into tag and count. m_5818_ first checks counts
 * slot by slot, then checks each slot's contents against its ingredient, and needs both to pass.
 * m_6178_ and m_8005_ carry the list length, the ingredients and the output over the network in
 * the same order.
 */
package com.norlavan.upgradeable.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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

import org.jetbrains.annotations.Nullable;

public class ModuleMakingTableRecipe implements Recipe<SimpleContainer> {

    /**
     * Entry i is checked against container slot i; the length comes from the JSON array or from
     * the network.
     */
    private final NonNullList<Ingredient> inputItems;
    private final ItemStack output;
    private final ResourceLocation id;

    public ModuleMakingTableRecipe(NonNullList<Ingredient> inputItems, ItemStack output, ResourceLocation id) {
        this.inputItems = inputItems;
        this.output = output;
        this.id = id;
    }

    @Override
    public boolean m_5818_(SimpleContainer pContainer, Level pLevel) {
        if(pLevel.m_5776_()) {
            return false;
        }
        // Stays false if every entry is skipped by the m_43947_ check, and then the recipe fails
        // whatever the slots hold.
        boolean test_count = false;
        //test item count
        for (int i = 0; i < inputItems.size(); i++) {
            // The empty default of an entry with neither item nor tag lists no stack to take a
            // count from; its slot is tested below.
            if(inputItems.get(i).m_43947_()){
                continue;
            }
            //check if tag, or item
            if(!inputItems.get(i).m_43942_().toString().contains("vnk_ic")){

                test_count = inputItems.get(i).m_43908_()[0].m_41613_() <= pContainer.m_8020_(i).m_41613_();
                if(inputItems.get(i).m_43908_()[0].m_41613_() > pContainer.m_8020_(i).m_41613_()){
                    test_count = false;
                    break;
                }

            }else {
                String raw_tag = inputItems.get(i).m_43942_().getAsJsonObject().toString();
                // For tag "mymod:gems" with count 3 the JSON reads {"tag":"mymod:gemsvnk_ic3"};
                // the part after "vnk_ic" is 3"} and stripping "} leaves 3. A count that is not a
                // plain integer makes parseInt throw.
                int count = Integer.parseInt(raw_tag.split("vnk_ic")[1].replace("\"}", ""));
                test_count = count <= pContainer.m_8020_(i).m_41613_();
                if(count > pContainer.m_8020_(i).m_41613_()){
                    test_count = false;
                    break;
                }
            }
        }
        //test items
        boolean items_match = false;
        // Runs even when the counts failed, and stops at the first slot whose ingredient rejects
        // the slot stack, leaving items_match false.
        for (int i = 0; i < inputItems.size(); i++) {
            items_match = inputItems.get(i).test(pContainer.m_8020_(i));
            if (inputItems.get(i).m_43942_().toString().contains("vnk_ic")) {
                // A marked entry's own id includes the marker and count, so the test uses a fresh
                // ingredient of the tag before "vnk_ic": the first split part with the {"tag":"
                // prefix removed, "mymod:gems" in the example above.
                items_match = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(
                        inputItems.get(i).m_43942_().getAsJsonObject().toString().split("vnk_ic")[0].replace("{\"tag\":\"", "")
                ))).test(pContainer.m_8020_(i));
            }
            if (!items_match) {
                break;
            }
        }

        // An empty list leaves both flags false, so a recipe with no ingredients never matches.
        return test_count && items_match;
    }

    public NonNullList<Ingredient> m_7527_() {
        return this.inputItems;
    }


    public ItemStack m_5874_(SimpleContainer pContainer, RegistryAccess pRegistryAccess) {
        return output.m_41777_();
    }

    @Override
    public boolean m_8004_(int pWidth, int pHeight) {
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess pRegistryAccess) {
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

    /**
     * Shared instance returned by m_6671_; ID equals the path ModRecipes registers the serializer
     * under.
     */
    public static class Type implements RecipeType<ModuleMakingTableRecipe> {
        public static final Type INSTANCE = new Type();
        public static final String ID = "module_making";
    }

    public static class Serializer implements RecipeSerializer<ModuleMakingTableRecipe> {
        public static final Serializer INSTANCE = new Serializer();
        public static final ResourceLocation ID =
                new ResourceLocation("vnk_upgradable", "module_making");

        @Override
        public ModuleMakingTableRecipe m_6729_(ResourceLocation pRecipeId, JsonObject pSerializedRecipe) {
            // Read by the same ShapedRecipe helper that builds item entries, so "output" and item
            // ingredients share one stack format.
            ItemStack output = ShapedRecipe.m_151274_(GsonHelper.m_13930_(pSerializedRecipe, "output"));


            JsonArray ingredients = GsonHelper.m_13933_(pSerializedRecipe, "ingredients");
            // Sized to the JSON array so index i lines up with container slot i; entries with
            // neither key keep the f_43901_ fill.
            NonNullList<Ingredient> inputs = NonNullList.m_122780_(ingredients.size(), Ingredient.f_43901_);

            for (int i = 0; i < inputs.size(); i++) {
                // Tag entries get "vnk_ic" and their "count" appended, the form m_5818_ parses; a
                // tag entry without "count" counts 1, as item entries do.
                if(ingredients.get(i).getAsJsonObject().has("item")){
                    // The count of an item entry stays inside its stack, which m_5818_ reads back
                    // through m_43908_.
                    inputs.set(i, Ingredient.m_43927_(ShapedRecipe.m_151274_(ingredients.get(i).getAsJsonObject())));
                }else if(ingredients.get(i).getAsJsonObject().has("tag")){
                    //convert tag to Ingredient
                    inputs.set(i, Ingredient.m_204132_(ItemTags.create(new ResourceLocation(ingredients.get(i).getAsJsonObject().get("tag").getAsString()+"vnk_ic"+GsonHelper.m_13824_(ingredients.get(i).getAsJsonObject(), "count", 1)))));
                }
            }

            return new ModuleMakingTableRecipe(inputs, output, pRecipeId);
        }

        @Override
        public @Nullable ModuleMakingTableRecipe m_8005_(ResourceLocation pRecipeId, FriendlyByteBuf pBuffer) {
            // Reads in the order m_6178_ writes: an int length, that many ingredients, then the
            // output stack.
            NonNullList<Ingredient> inputs = NonNullList.m_122780_(pBuffer.readInt(), Ingredient.f_43901_);

            for (int i = 0; i < inputs.size(); i++) {
                inputs.set(i, Ingredient.m_43940_(pBuffer));
            }

            ItemStack output = pBuffer.m_130267_();

            return new ModuleMakingTableRecipe(inputs, output, pRecipeId);
        }

        @Override
        public void m_6178_(FriendlyByteBuf pBuffer, ModuleMakingTableRecipe pRecipe) {
            // Writing the length first lets m_8005_ size its list before reading any ingredient.
            pBuffer.writeInt(pRecipe.inputItems.size());

            for (Ingredient ingredient : pRecipe.m_7527_()) {
                ingredient.m_43923_(pBuffer);
            }
            // m_8043_ does not use its argument, so passing null works here.
            pBuffer.writeItemStack(pRecipe.m_8043_(null), false);
        }
    }
}
