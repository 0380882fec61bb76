/*
 * Registers the three menu types of the mod under its id, through a DeferredRegister that register
 * attaches to the mod bus. Each type is made by IForgeMenuType.create from the menu's constructor
 * that takes the extra byte buffer. The client therefore builds its menu from what the server
 * sent.
 */
package com.norlavan.vnk_upgradable.init;

import com.norlavan.vnk_upgradable.client.gui.menu.ModuleMakingTableBlockMenu;
import com.norlavan.vnk_upgradable.client.gui.menu.UpgradingAltarBlockMenu;
import com.norlavan.vnk_upgradable.client.gui.menu.WorldExtractorBlockMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MenuInit
{
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "vnk_upgradable");

    /**
     * Each type builds its client menu from the block position NetworkHooks.openScreen writes.
     */
    public static final RegistryObject<MenuType<UpgradingAltarBlockMenu>> UPGRADING_ALTAR_MENU = MENUS.register("upgrading_altar_menu", () ->
            IForgeMenuType.create(UpgradingAltarBlockMenu::new));

    public static final RegistryObject<MenuType<WorldExtractorBlockMenu>> WORLD_EXTRACTOR_MENU = MENUS.register("world_extractor_menu", () ->
            IForgeMenuType.create(WorldExtractorBlockMenu::new));

    public static final RegistryObject<MenuType<ModuleMakingTableBlockMenu>> MODULE_MAKING_TABLE_MENU = MENUS.register("module_making_table_menu", () ->
            IForgeMenuType.create(ModuleMakingTableBlockMenu::new));

    public static void register(IEventBus eventBus)
    {
        // Must run before any entry's get(), because the menu constructors call get() on these
        // entries.
        MENUS.register(eventBus);
    }
}
