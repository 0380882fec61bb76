/*
 * Builds one creative tab whose contents come from a shared list. ItemInit passes registry objects
 * through addToTab while its static fields initialize. The tab's display callback reads that list
 * later, so items appear in the order they were added.
 */
package com.norlavan.vnk_upgradable.init;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD, modid = "vnk_upgradable")
public class CreativeTabInit
{
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "vnk_upgradable");
    public static final List<Supplier<? extends ItemLike>> UPGRADABLE_TAB = new ArrayList<>();

    /**
     * The icon method reference calls ItemInit.WORLD_ESSENCE.get() when this supplier runs, so
     * that item must already be registered when the tab is built.
     */
    public static final RegistryObject<CreativeModeTab> VNK_UPGRADABLE_TAB = TABS.register("vnk_upgradable_tab", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("Upgradable"))
            .m_257737_(ItemInit.WORLD_ESSENCE.get()::m_7968_)

            .m_257501_((displayParams, output) -> {
                // Each supplier's get() runs only when the tab contents are generated, which comes
                // after registration.
                UPGRADABLE_TAB.forEach(itemLike -> {
                    output.m_246326_(itemLike.get());
                });
            })
            .withLabelColor(Color.CYAN.getRGB())
            .m_257652_());

    /**
     * Returns its argument unchanged so it can wrap ITEMS.register inline. Adding the same object
     * twice puts it in the list twice.
     */
    public static <T extends Item> RegistryObject<T> addToTab(RegistryObject<T> itemLike) {
        UPGRADABLE_TAB.add(itemLike);
        return itemLike;
    }
}
