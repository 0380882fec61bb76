/*
 * Reads each of the mod's three recipe types from inline JSON through its registered serializer
 * and checks which containers match. Each recipe is then written to a byte buffer and read back,
 * and the recipe read back must match and refuse the same containers. read() and throughNetwork()
 * are the two ways in, and assertSameRecipe() compares a recipe with the one read back.
 */
package com.norlavan.vnk_upgradable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.norlavan.vnk_upgradable.init.ItemInit;

import host.Boot;
import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class RecipeSerializerTest {
    private static final Boot BOOT = Boot.get();

    @SuppressWarnings("unchecked")
    private static Recipe<SimpleContainer> read(String type, String json) {
        ResourceLocation id = new ResourceLocation("vnk_upgradable", "test_" + type);
        // The type string picks the serializer; for example, "extracting" looks up
        // vnk_upgradable:extracting.
        RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation("vnk_upgradable", type));
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        return (Recipe<SimpleContainer>) serializer.m_6729_(id, object);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Recipe<SimpleContainer> throughNetwork(Recipe<SimpleContainer> recipe) {
        // Writes with the recipe's own serializer into a growable in-memory buffer and reads back
        // under the same id. The raw cast lets the wildcard-typed serializer accept the recipe.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        ((RecipeSerializer) recipe.m_7707_()).m_6178_(buf, recipe);
        return (Recipe<SimpleContainer>) recipe.m_7707_().m_8005_(recipe.m_6423_(), buf);
    }

    private static SimpleContainer container(ItemStack... stacks) {
        // One slot per stack, in argument order, since module recipes match slot by slot.
        SimpleContainer container = new SimpleContainer(stacks.length);
        for (int i = 0; i < stacks.length; i++) {
            container.m_6836_(i, stacks[i]);
        }
        return container;
    }

    private static ItemStack stack(Item item, int count) {
        return new ItemStack(item, count);
    }

    /**
     * The recipe read back must match and refuse the same containers, give the same result item
     * and count, and have as many ingredients as the original.
     */
    private static void assertSameRecipe(Recipe<SimpleContainer> expected, Recipe<SimpleContainer> actual, SimpleContainer matching, SimpleContainer failing) {
        assertTrue(actual.m_5818_(matching, BOOT.level));
        assertFalse(actual.m_5818_(failing, BOOT.level));
        assertEquals(expected.m_8043_(null).m_41720_(), actual.m_8043_(null).m_41720_());
        assertEquals(expected.m_8043_(null).m_41613_(), actual.m_8043_(null).m_41613_());
        assertEquals(expected.m_7527_().size(), actual.m_7527_().size());
    }

    @Test
    void upgradingRecipeMatchesCountsAndSurvivesTheNetwork() {
        Recipe<SimpleContainer> recipe = read("vnk_upgrading", """
                {"base": {"item": "vnk_upgradable:charged_pickaxe"},
                 "ingredients": [{"item": "vnk_upgradable:circuit", "count": 2}],
                 "essence": {"item": "vnk_upgradable:world_essence", "count": 10},
                 "output": {"item": "vnk_upgradable:hypercharged_pickaxe"}}""");
        SimpleContainer matching = container(stack(ItemInit.CHARGED_PICKAXE.get(), 1), stack(ItemInit.CHARGED_CIRCUIT.get(), 2), stack(ItemInit.WORLD_ESSENCE.get(), 12));
        // 9 essence is one short of the 10 the recipe asks for, while 12 passes, so the count acts
        // as a minimum.
        SimpleContainer shortEssence = container(stack(ItemInit.CHARGED_PICKAXE.get(), 1), stack(ItemInit.CHARGED_CIRCUIT.get(), 2), stack(ItemInit.WORLD_ESSENCE.get(), 9));
        assertTrue(recipe.m_5818_(matching, BOOT.level));
        assertFalse(recipe.m_5818_(shortEssence, BOOT.level));
        // The same matching container fails against the client level, so here matching only
        // succeeds on the server level.
        assertFalse(recipe.m_5818_(matching, BOOT.clientLevel));
        assertSameRecipe(recipe, throughNetwork(recipe), matching, shortEssence);
    }

    @Test
    void extractingRecipeNeedsTheIngredientCountAndSurvivesTheNetwork() {
        Recipe<SimpleContainer> recipe = read("extracting", """
                {"ingredient": {"item": "vnk_upgradable:charged_shard", "count": 2},
                 "output": {"item": "vnk_upgradable:world_essence", "count": 8}}""");
        SimpleContainer matching = container(stack(ItemInit.CHARGED_SHARD.get(), 2), ItemStack.f_41583_);
        // A single shard is below the ingredient count of 2.
        SimpleContainer tooFew = container(stack(ItemInit.CHARGED_SHARD.get(), 1), ItemStack.f_41583_);
        // The output count of 8 comes from the JSON's "count".
        assertEquals(8, recipe.m_8043_(null).m_41613_());
        assertSameRecipe(recipe, throughNetwork(recipe), matching, tooFew);
    }

    @Test
    void moduleRecipeMatchesSlotBySlotAndSurvivesTheNetwork() {
        Recipe<SimpleContainer> recipe = read("module_making", """
                {"ingredients": [{"item": "vnk_upgradable:case"}, {"item": "vnk_upgradable:circuit", "count": 3}],
                 "output": {"item": "vnk_upgradable:module_of_order"}}""");
        SimpleContainer matching = container(stack(ItemInit.CASE.get(), 1), stack(ItemInit.CHARGED_CIRCUIT.get(), 3));
        // The same stacks in reverse slot order must not match.
        SimpleContainer swapped = container(stack(ItemInit.CHARGED_CIRCUIT.get(), 3), stack(ItemInit.CASE.get(), 1));
        assertSameRecipe(recipe, throughNetwork(recipe), matching, swapped);
        // The count of 3 on the circuit entry is kept on the ingredient's first listed stack.
        assertEquals(3, recipe.m_7527_().get(1).m_43908_()[0].m_41613_());
        // An entry that is neither an item nor a tag is refused when the file is read, not left as null.
        assertThrows(JsonParseException.class, () -> read("module_making", """
                {"ingredients": [{"count": 2}], "output": {"item": "vnk_upgradable:module_of_order"}}"""));
    }
}
