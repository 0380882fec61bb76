/*
 * Checks the recipe classes under com.norlavan.upgradeable against the Boot host. It covers three
 * things: JEI layouts for a module-making-table recipe and an upgrading-altar recipe that each
 * hold an entry with neither an item nor a tag, altar recipe matching against a tag ingredient,
 * and particle provider registration. Recipes are built by passing JSON text and the fixed id ID
 * to each serializer's m_6729_. They are then either laid out into a Jei.Layout through the
 * category's setRecipe, or tested with m_5818_ against a SimpleContainer. The slots helper
 * flattens a layout into strings, so a whole layout is compared with a single assertEquals.
 */
package com.norlavan.upgradeable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.norlavan.upgradeable.events.client.ModEventSubscriber;
import com.norlavan.upgradeable.jei.ModuleMakingTableRecipeCategory;
import com.norlavan.upgradeable.jei.UpgradingAltarRecipeCategory;
import com.norlavan.upgradeable.recipe.ModuleMakingTableRecipe;
import com.norlavan.upgradeable.recipe.UpgradingAltarRecipe;
import com.norlavan.vnk_upgradable.init.ItemInit;
import com.norlavan.vnk_upgradable.init.ParticleInit;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import host.Boot;
import host.Jei;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class OtherVersionRecipeTest {
    /**
     * Read once per class; its level is what m_5818_ is checked against.
     */
    private static final Boot BOOT = Boot.get();
    private static final ResourceLocation ID = new ResourceLocation("vnk_upgradable", "test_other");
    /**
     * A JDK dynamic proxy whose handler returns null for every call, so the categories can be
     * constructed without a real GUI helper; a helper method with a primitive return type would
     * throw on that null when it is unboxed.
     */
    private static final IGuiHelper GUI = (IGuiHelper) Proxy.newProxyInstance(IGuiHelper.class.getClassLoader(),
            new Class<?>[] {IGuiHelper.class}, (proxy, method, args) -> null);
    /**
     * Overrides nothing, so every call goes to IFocusGroup's default methods; this compiles only
     * while the interface leaves no method abstract.
     */
    private static final IFocusGroup NO_FOCUS = new IFocusGroup() {
    };

    /**
     * Splices raw JSON fragments in as the base and the single ingredient, e.g. base "{}" and
     * ingredient {"item": "vnk_upgradable:circuit"}; the essence and output are fixed to
     * world_essence and hypercharged_pickaxe.
     */
    private static UpgradingAltarRecipe altar(String base, String ingredient) {
        return UpgradingAltarRecipe.Serializer.INSTANCE.m_6729_(ID, JsonParser.parseString("{\"base\": " + base
                + ", \"ingredients\": [" + ingredient + "], \"essence\": {\"item\": \"vnk_upgradable:world_essence\"},"
                + " \"output\": {\"item\": \"vnk_upgradable:hypercharged_pickaxe\"}}").getAsJsonObject());
    }

    private static List<String> slots(Jei.Layout layout) {
        // Each slot becomes its role, then x,y, then the registry path of each stack with a
        // leading space, so a slot with no stacks yields just "INPUT 22,17", which is how the
        // empty entries appear in the expected lists.
        return layout.slots.stream().map(s -> s.role() + " " + s.x() + "," + s.y() + s.stacks().stream()
                .map(st -> " " + ForgeRegistries.ITEMS.getKey(st.m_41720_()).m_135815_()).collect(Collectors.joining())).toList();
    }

    private static SimpleContainer container(ItemStack... stacks) {
        // Sized exactly to the arguments, and stacks[i] goes to index i, so the first argument is
        // always index 0.
        SimpleContainer container = new SimpleContainer(stacks.length);
        for (int i = 0; i < stacks.length; i++) {
            container.m_6836_(i, stacks[i]);
        }
        return container;
    }

    @Test
    void categoriesLayOutAnEntryWithNeitherItemNorTag() {
        ModuleMakingTableRecipe module = ModuleMakingTableRecipe.Serializer.INSTANCE.m_6729_(ID, JsonParser.parseString(
                "{\"ingredients\": [{\"item\": \"vnk_upgradable:case\"}, {}], \"output\": {\"item\": \"vnk_upgradable:module_of_order\"}}")
                .getAsJsonObject());
        Jei.Layout moduleLayout = new Jei.Layout();
        new ModuleMakingTableRecipeCategory(GUI).setRecipe(moduleLayout, module, NO_FOCUS);
        // The second ingredient {} still becomes an input slot, at 22,17 with no stacks, while the
        // case and output slots keep their items.
        assertEquals(List.of("INPUT 49,44 case", "INPUT 22,17", "OUTPUT 144,44 module_of_order"), slots(moduleLayout));

        Jei.Layout altarLayout = new Jei.Layout();
        // With base {} the first slot, at 25,32, is empty; the circuit ingredient, the fixed
        // essence and the output follow with their items.
        new UpgradingAltarRecipeCategory(GUI).setRecipe(altarLayout, altar("{}", "{\"item\": \"vnk_upgradable:circuit\"}"), NO_FOCUS);
        assertEquals(List.of("INPUT 25,32", "INPUT 49,8 circuit", "INPUT 153,8 world_essence", "OUTPUT 131,32 hypercharged_pickaxe"),
                slots(altarLayout));
    }

    @Test
    void altarRecipeMatchesAnEmptyBaseAndATagWithoutCount() {
        // Registers forge:circuits, listing vnk_upgradable:circuit, before the recipe is parsed,
        // so the tag ingredient has a member to resolve.
        ItemTags.load(Map.of(new ResourceLocation("forge", "circuits"),
                JsonParser.parseString("{\"values\": [\"vnk_upgradable:circuit\"]}").getAsJsonObject()));
        UpgradingAltarRecipe recipe = altar("{}", "{\"tag\": \"forge:circuits\"}");
        ItemStack circuit = new ItemStack(ItemInit.CHARGED_CIRCUIT.get());
        ItemStack essence = new ItemStack(ItemInit.WORLD_ESSENCE.get());
        // ItemStack.f_41583_ at index 0 with circuit and essence after it must give true, though
        // the tag ingredient carries no count field.
        assertTrue(recipe.m_5818_(container(ItemStack.f_41583_, circuit, essence), BOOT.level));
        // Only index 0 changes, to a case, and the result must be false, so a base of {} is not
        // met by any item at all.
        assertFalse(recipe.m_5818_(container(new ItemStack(ItemInit.CASE.get()), circuit, essence), BOOT.level));
    }

    @Test
    void particleProviderGoesOnTheEngineTheEventBuilds() {
        ParticleEngine engine = new ParticleEngine();
        // The event wraps a fresh engine, so the check shows the provider lands in that engine's
        // providers map.
        ModEventSubscriber.registerParticleFactories(new RegisterParticleProvidersEvent(engine));
        assertTrue(engine.providers.containsKey(ParticleInit.LIGHTNING_PARTICLES.get()));
    }
}
