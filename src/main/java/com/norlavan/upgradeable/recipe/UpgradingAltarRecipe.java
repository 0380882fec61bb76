/*
 * Defines the altar recipe, whose JSON gives a "base" object, an "ingredients" array and an
 * "essence" object, laid out as slot 0, slots 1..n and slot n+1 of one ingredient list. Tag
 * entries in the ingredients array carry a "vnk_ic" marker and count in their id, which m_5818_
 * splits apart to check counts and contents slot by slot; base and essence tags carry neither.
 * m_5818_ also writes a plain tag ingredient back into inputItems, so a recipe's list changes
 * after its first check. m_5874_ starts from the stored output and adds data from the slot-0
 * stack, and the network methods send length, ingredients and output in a fixed order.
 */
package com.norlavan.upgradeable.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.client.Minecraft;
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

public class UpgradingAltarRecipe implements Recipe<SimpleContainer> {

    /**
     * Length is 2 plus the number of JSON ingredients; m_5818_ can only succeed for lengths 3, 4
     * and 5.
     */
    private final NonNullList<Ingredient> inputItems;
    private final ItemStack output;
    private final ResourceLocation id;

    public UpgradingAltarRecipe(NonNullList<Ingredient> inputItems, ItemStack output, ResourceLocation id) {
        this.inputItems = inputItems;
        this.output = output;
        this.id = id;
    }

    @Override
    public boolean m_5818_(SimpleContainer pContainer, Level pLevel) {
        if(pLevel.m_5776_()) {
            return false;
        }
        // Stays false when every entry is skipped by the m_43947_ check, so such a recipe never
        // matches.
        boolean test_count = false;
        //count item count
        for (int i = 0; i < inputItems.size(); i++) {
            // The empty default of an entry with neither item nor tag lists no stack to take a
            // count from; its slot is tested below.
            if(inputItems.get(i).m_43947_()){
                continue;
            }
            //check if tag, or item
            if(!inputItems.get(i).m_43942_().toString().contains("vnk_ic")){

                // Unmarked entries, base and essence tags among them, take their required count
                // from m_41613_ of the first stack listed by m_43908_.
                test_count = inputItems.get(i).m_43908_()[0].m_41613_() <= pContainer.m_8020_(i).m_41613_();
                if(inputItems.get(i).m_43908_()[0].m_41613_() > pContainer.m_8020_(i).m_41613_()){
                    test_count = false;
                    break;
                }

            }else {
                String raw_tag = inputItems.get(i).m_43942_().getAsJsonObject().toString();
                // With tag "mymod:gems" and count 2 the JSON reads {"tag":"mymod:gemsvnk_ic2"}:
                // the part after "vnk_ic" with "} removed gives 2, and the part before it with
                // {"tag":" removed gives "mymod:gems".
                int count = Integer.parseInt(raw_tag.split("vnk_ic")[1].replace("\"}", ""));

                String tag = raw_tag.split("vnk_ic")[0].replace("{\"tag\":\"", "");
                Ingredient tag_ingredient =
                        Ingredient.m_204132_(ItemTags.create(new ResourceLocation(tag)));
                for (ItemStack itemStack : tag_ingredient.m_43908_()) {
                    itemStack.m_41764_(count);
                }

                // Replaces the marked entry in the recipe's own list, so later calls find no
                // "vnk_ic" in it and handle it in the unmarked branch above, and m_7527_ and
                // m_6178_ see the plain tag from then on. Only entries reached before a break are
                // replaced.
                this.inputItems.set(i, tag_ingredient);

                test_count = count <= pContainer.m_8020_(i).m_41613_();
                if(count > pContainer.m_8020_(i).m_41613_()){
                    test_count = false;
                    break;
                }
            }
        }
        //test items
        if(this.inputItems.size() == 3) {
            // Each flag starts from the entry's own test; entries still marked are then retested
            // against the tag before "vnk_ic", since their id includes the marker and count.
            boolean _1 = inputItems.get(0).test(pContainer.m_8020_(0));
            boolean _2 = inputItems.get(1).test(pContainer.m_8020_(1));
            boolean _3 = inputItems.get(2).test(pContainer.m_8020_(2));
            if (inputItems.get(0).m_43942_().toString().contains("vnk_ic")) {
                _1 = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(
                        inputItems.get(0).m_43942_().getAsJsonObject().toString().split("vnk_ic")[0].replace("{\"tag\":\"", "")
                ))).test(pContainer.m_8020_(0));
            }
            if (inputItems.get(1).m_43942_().toString().contains("vnk_ic")) {

                _2 = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(
                        inputItems.get(1).m_43942_().getAsJsonObject().toString().split("vnk_ic")[0].replace("{\"tag\":\"", "")
                ))).test(pContainer.m_8020_(1));
            }
            if (inputItems.get(2).m_43942_().toString().contains("vnk_ic")) {

                _3 = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(
                        inputItems.get(2).m_43942_().getAsJsonObject().toString().split("vnk_ic")[0].replace("{\"tag\":\"", "")
                ))).test(pContainer.m_8020_(2));
            }
            // Counts and every slot must pass; unlike ModuleMakingTableRecipe, all slots are
            // tested even after one fails.
            return test_count && _1 && _2 && _3;
        }else if(this.inputItems.size() == 4) {
            // Same per-slot scheme as the 3-entry branch, for base, two ingredients and essence.
            boolean _1 = inputItems.get(0).test(pContainer.m_8020_(0));
            boolean _2 = inputItems.get(1).test(pContainer.m_8020_(1));
            boolean _3 = inputItems.get(2).test(pContainer.m_8020_(2));
            boolean _4 = inputItems.get(3).test(pContainer.m_8020_(3));

            if (inputItems.get(0).m_43942_().toString().contains("vnk_ic")) {
                _1 = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(
                        inputItems.get(0).m_43942_().getAsJsonObject().toString().split("vnk_ic")[0].replace("{\"tag\":\"", "")
                ))).test(pContainer.m_8020_(0));
            }
            if (inputItems.get(1).m_43942_().toString().contains("vnk_ic")) {

                _2 = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(
                        inputItems.get(1).m_43942_().getAsJsonObject().toString().split("vnk_ic")[0].replace("{\"tag\":\"", "")
                ))).test(pContainer.m_8020_(1));
            }
            if (inputItems.get(2).m_43942_().toString().contains("vnk_ic")) {

                _3 = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(
                        inputItems.get(2).m_43942_().getAsJsonObject().toString().split("vnk_ic")[0].replace("{\"tag\":\"", "")
                ))).test(pContainer.m_8020_(2));
            }
            if (inputItems.get(3).m_43942_().toString().contains("vnk_ic")) {

                _4 = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(
                        inputItems.get(3).m_43942_().getAsJsonObject().toString().split("vnk_ic")[0].replace("{\"tag\":\"", "")
                ))).test(pContainer.m_8020_(3));
            }
            return test_count && _1 && _2 && _3 && _4;
        }else if(this.inputItems.size() == 5) {
            // Same scheme for base, three ingredients and essence, the longest layout that can
            // match.
            boolean _1 = inputItems.get(0).test(pContainer.m_8020_(0));
            boolean _2 = inputItems.get(1).test(pContainer.m_8020_(1));
            boolean _3 = inputItems.get(2).test(pContainer.m_8020_(2));
            boolean _4 = inputItems.get(3).test(pContainer.m_8020_(3));
            boolean _5 = inputItems.get(4).test(pContainer.m_8020_(4));
            if (inputItems.get(0).m_43942_().toString().contains("vnk_ic")) {
                _1 = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(
                        inputItems.get(0).m_43942_().getAsJsonObject().toString().split("vnk_ic")[0].replace("{\"tag\":\"", "")
                ))).test(pContainer.m_8020_(0));
            }
            if (inputItems.get(1).m_43942_().toString().contains("vnk_ic")) {

                _2 = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(
                        inputItems.get(1).m_43942_().getAsJsonObject().toString().split("vnk_ic")[0].replace("{\"tag\":\"", "")
                ))).test(pContainer.m_8020_(1));
            }
            if (inputItems.get(2).m_43942_().toString().contains("vnk_ic")) {

                _3 = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(
                        inputItems.get(2).m_43942_().getAsJsonObject().toString().split("vnk_ic")[0].replace("{\"tag\":\"", "")
                ))).test(pContainer.m_8020_(2));
            }
            if (inputItems.get(3).m_43942_().toString().contains("vnk_ic")) {

                _4 = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(
                        inputItems.get(3).m_43942_().getAsJsonObject().toString().split("vnk_ic")[0].replace("{\"tag\":\"", "")
                ))).test(pContainer.m_8020_(3));
            }
            if (inputItems.get(4).m_43942_().toString().contains("vnk_ic")) {

                _5 = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(
                        inputItems.get(4).m_43942_().getAsJsonObject().toString().split("vnk_ic")[0].replace("{\"tag\":\"", "")
                ))).test(pContainer.m_8020_(4));
            }
            return test_count && _1 && _2 && _3 && _4 && _5;
        }

        // Reached for any other length: four JSON ingredients give 6 entries, and such a recipe
        // never matches.
        return false;
    }

    public NonNullList<Ingredient> m_7527_() {
        return this.inputItems;
    }

    @Override
    public ItemStack m_5874_(SimpleContainer pContainer, RegistryAccess pRegistryAccess) {
        ItemStack result = this.output.m_41777_();

        // Slot 0 is the base slot, so when the base stack passes m_41782_ the result takes m_6426_
        // of its m_41783_; otherwise the result keeps only what output carries.
        ItemStack baseItem = pContainer.m_8020_(0);
        if (baseItem != null && baseItem.m_41782_()) {
            result.m_41751_(baseItem.m_41783_().m_6426_());
        }

        return result;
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



    public static final Type INSTANCE = new Type();
    /**
     * Shared instance returned by m_6671_; ID equals the path ModRecipes registers the serializer
     * under.
     */
    public static class Type implements RecipeType<UpgradingAltarRecipe> {
        public static final Type INSTANCE = new Type();
        public static final String ID = "vnk_upgrading";
    }

    public static class Serializer implements RecipeSerializer<UpgradingAltarRecipe> {
        public static final Serializer INSTANCE = new Serializer();
        public static final ResourceLocation ID =
                new ResourceLocation("vnk_upgradable", "vnk_upgrading");

        @Override
        public UpgradingAltarRecipe m_6729_(ResourceLocation pRecipeId, JsonObject pSerializedRecipe) {
            // Read by the same ShapedRecipe helper as item entries, base and essence, so all of
            // them share one stack format.
            ItemStack output = ShapedRecipe.m_151274_(GsonHelper.m_13930_(pSerializedRecipe, "output"));

            JsonObject base = GsonHelper.m_13930_(pSerializedRecipe, "base");
            JsonArray ingredients = GsonHelper.m_13933_(pSerializedRecipe, "ingredients");
            JsonObject essence = GsonHelper.m_13930_(pSerializedRecipe, "essence");

            // Two extra entries for base and essence: 3 JSON ingredients give a list of 5, slots 0
            // to 4.
            int inp_size = 2 + ingredients.asList().size();
            // Entries whose JSON has neither "item" nor "tag" keep the f_43901_ fill.
            NonNullList<Ingredient> inputs = NonNullList.m_122780_(inp_size, Ingredient.f_43901_);
            if(base.has("item")){
                inputs.set(0, Ingredient.m_43927_(ShapedRecipe.m_151274_(base)));
            }else if(base.has("tag")){
                // Base tags get no marker or count, so m_5818_ takes their count from the listed
                // stacks and tests them as plain tags.
                inputs.set(0, Ingredient.m_204132_(ItemTags.create(new ResourceLocation(base.get("tag").getAsString()))));
            }

            // Set on every pass, including passes whose entry has neither key, so it follows the
            // array position rather than the last filled slot.
            int last_ingredient_index = 0;
            System.out.println("SDDWERRTRRRRRRRRRRRRRRRR");
            for (int i = 0; i < ingredients.size(); i++) {

                // Ingredient entries fill slots 1..n; tag entries get "vnk_ic" plus their "count"
                // appended, the form m_5818_ parses. A tag entry without "count" counts 1, as item
                // entries do.
                if(ingredients.get(i).getAsJsonObject().has("item")){
                    System.out.println("IIIITEEEM");

                    // Shifted by one because slot 0 holds the base.
                    inputs.set(i+1, Ingredient.m_43927_(ShapedRecipe.m_151274_(ingredients.get(i).getAsJsonObject())));
                    assert Minecraft.m_91087_().f_91074_ != null;
                }else if(ingredients.get(i).getAsJsonObject().has("tag")){
                    //convert tag to Ingredient
                    inputs.set(i+1, Ingredient.m_204132_(ItemTags.create(new ResourceLocation(ingredients.get(i).getAsJsonObject().get("tag").getAsString()+"vnk_ic"+GsonHelper.m_13824_(ingredients.get(i).getAsJsonObject(), "count", 1)))));
                    System.out.println(inputs.get(i+1).m_43942_().getAsJsonObject().toString());
                }
                last_ingredient_index=i;
            }
            // The essence goes to slot n+1, after the last ingredient: with 2 ingredients the last
            // index is 1 and the essence lands in slot 3. With no ingredients, the index
            // stays 0 and set(2) on the 2-entry list throws, so at least one is required.
            int essence_slot = last_ingredient_index + 2;

            // Like the base, an essence tag gets no marker or count.
            if(essence.has("item")){
                inputs.set(essence_slot, Ingredient.m_43927_(ShapedRecipe.m_151274_(essence)));
            }else if(essence.has("tag")){
                inputs.set(essence_slot, Ingredient.m_204132_(ItemTags.create(new ResourceLocation(essence.get("tag").getAsString()))));
            }




            return new UpgradingAltarRecipe(inputs, output, pRecipeId);
        }

        @Override
        public @Nullable UpgradingAltarRecipe m_8005_(ResourceLocation pRecipeId, FriendlyByteBuf pBuffer) {
            // Reads exactly what m_6178_ writes: an int length, that many ingredients, then the
            // output stack.
            NonNullList<Ingredient> inputs = NonNullList.m_122780_(pBuffer.readInt(), Ingredient.f_43901_);

            for (int i = 0; i < inputs.size(); i++) {
                inputs.set(i, Ingredient.m_43940_(pBuffer));
            }

            ItemStack output = pBuffer.m_130267_();

            return new UpgradingAltarRecipe(inputs, output, pRecipeId);
        }

        @Override
        public void m_6178_(FriendlyByteBuf pBuffer, UpgradingAltarRecipe pRecipe) {
            pBuffer.writeInt(pRecipe.inputItems.size());

            // Sends the list as it stands, so entries m_5818_ has already replaced travel as plain
            // tags without their count.
            for (Ingredient ingredient : pRecipe.m_7527_()) {
                ingredient.m_43923_(pBuffer);
            }
            // m_8043_ does not use its argument, so passing null works here.
            pBuffer.writeItemStack(pRecipe.m_8043_(null), false);
        }
    }
}
