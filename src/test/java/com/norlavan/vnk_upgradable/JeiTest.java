/*
 * Checks what the mod's JEI plugin hands to the Jei host: any errors, the plugins loaded, the
 * categories with their catalysts and icons, the recipes given to each category, and the slots and
 * background one category draws. Categories are looked up by ids under the vnk_upgradable
 * namespace, and stacks are compared as text built by show().
 */
package com.norlavan.vnk_upgradable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norlavan.vnk_upgradable.jei.JEICompatPlugin;
import com.norlavan.vnk_upgradable.jei.ModuleMakingTableRecipeCategory;
import com.norlavan.vnk_upgradable.jei.UpgradingAltarRecipeCategory;
import com.norlavan.vnk_upgradable.jei.WorldExtractorRecipeCategory;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import host.Boot;
import host.Jei;
import mezz.jei.api.recipe.category.IRecipeCategory;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class JeiTest {
    private static final Boot BOOT = Boot.get();
    private static final Jei JEI = Jei.get();

    private static ResourceLocation id(String path) {
        return new ResourceLocation("vnk_upgradable", path);
    }

    private static String show(List<ItemStack> stacks) {
        // Formats stacks as registry path and count, joined by commas; for example, two circuits
        // and one case give "circuit x2, case x1".
        return stacks.stream().map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_() + " x" + s.m_41613_()).collect(Collectors.joining(", "));
    }

    @Test
    void thePluginRegistersTheThreeCategoriesWithTheirBlocks() {
        // The errors are passed as the failure message, so a failure shows them.
        assertTrue(JEI.errors.isEmpty(), JEI.errors.toString());
        assertEquals(1, JEI.plugins.size());
        assertInstanceOf(JEICompatPlugin.class, JEI.plugins.get(0));
        // Compared as lists, so the categories must come back in this order as well as with these
        // ids.
        assertEquals(List.of(id("vnk_upgrading"), id("extracting"), id("module_making")), List.copyOf(JEI.categories.keySet()));
        assertInstanceOf(UpgradingAltarRecipeCategory.class, JEI.categories.get(id("vnk_upgrading")));
        assertInstanceOf(WorldExtractorRecipeCategory.class, JEI.categories.get(id("extracting")));
        assertInstanceOf(ModuleMakingTableRecipeCategory.class, JEI.categories.get(id("module_making")));
        Map<String, String> blocks = Map.of("vnk_upgrading", "upgrading_altar_block", "extracting", "world_extractor_block",
                "module_making", "module_making_table_block");
        blocks.forEach((type, block) -> {
            IRecipeCategory<?> category = JEI.categories.get(id(type));
            assertEquals(id(type), category.getRecipeType().getUid());
            // Each category has exactly one catalyst, its block; the type string is the failure
            // message.
            assertEquals(block + " x1", show(JEI.catalysts.get(id(type))), type);
            GuiGraphics g = new GuiGraphics();
            // Drawing the icon into a fresh GuiGraphics records what it draws, and the first item
            // drawn must be the block.
            category.getIcon().draw(g, 0, 0);
            assertEquals(block + " x1", show(List.of(g.items.get(0).stack())), type);
        });
    }

    @Test
    void eachCategoryGetsTheRecipesOfTheDataPack() {
        // Expected number of recipe files per category type in the data pack.
        Map<String, Integer> counts = Map.of("vnk_upgrading", 5, "extracting", 1, "module_making", 4);
        counts.forEach((type, count) -> {
            // Collects the recipe files whose "type" field is this category's full id, as sorted
            // ids.
            List<ResourceLocation> files = BOOT.recipeFiles.entrySet().stream()
                    .filter(e -> e.getValue().get("type").getAsString().equals(id(type).toString()))
                    .map(Map.Entry::getKey).sorted().toList();
            List<Object> recipes = JEI.recipes.get(id(type));
            assertEquals(count, files.size(), type);
            // JEI must hold exactly those recipes, matched by sorted id.
            assertEquals(files, recipes.stream().map(r -> ((Recipe<?>) r).m_6423_()).sorted().toList(), type);
            Class<?> recipeClass = JEI.categories.get(id(type)).getRecipeType().getRecipeClass();
            // Each recipe must be an instance of the class that the category's recipe type
            // declares.
            recipes.forEach(r -> assertInstanceOf(recipeClass, r));
        });
    }

    @Test
    void anAltarRecipeShowsBaseIngredientsEssenceAndOutputInTheirSlots() {
        Object recipe = JEI.recipes.get(id("vnk_upgrading")).stream()
                .filter(r -> ((Recipe<?>) r).m_6423_().equals(id("hypercharged_pickaxe"))).findFirst().orElseThrow();
        GuiGraphics g = new GuiGraphics();
        Jei.Layout layout = JEI.draw(id("vnk_upgrading"), recipe, g);
        // Each slot becomes role, position and contents, such as "INPUT 48,57 circuit x2", so the
        // whole layout compares as one list.
        List<String> slots = layout.slots.stream().map(s -> s.role() + " " + s.x() + "," + s.y() + " " + show(s.stacks())).toList();
        assertEquals(List.of(
                "INPUT 25,32 charged_pickaxe x1",
                "INPUT 49,8 module_of_durability x1",
                "INPUT 74,32 module_of_order x1",
                "INPUT 48,57 circuit x2",
                "INPUT 153,8 world_essence x64",
                "OUTPUT 131,32 hypercharged_pickaxe x1"), slots);
        // The first blit recorded is taken as the background.
        GuiGraphics.Blit background = g.blits.get(0);
        assertEquals(id("textures/screens/upgrading_altar_block_gui_jei.png"), background.texture());
        assertEquals(List.of(176, 86), List.of(background.width(), background.height()));
        // The fifth and sixth items drawn sit at the essence and output slot positions that the
        // layout gives.
        assertEquals(List.of("153,8 world_essence x64", "131,32 hypercharged_pickaxe x1"), g.items.subList(4, 6).stream()
                .map(d -> d.x() + "," + d.y() + " " + show(List.of(d.stack()))).toList());
    }
}
