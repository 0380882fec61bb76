/*
 * Registers every item of the mod: plain crafting items, block items for the blocks in BlockInit,
 * charged and hypercharged tools on the ToolTierInit.CHARGED tier, and charged armour. Forge runs
 * each supplier when it fills the item registry, which comes after blocks, so the BlockItem
 * suppliers can call BlockInit's get(). Most entries go through CreativeTabInit.addToTab as they
 * are declared. Static fields initialize top to bottom, so the creative tab lists items in this
 * file's order.
 */
package com.norlavan.vnk_upgradable.init;

import com.norlavan.vnk_upgradable.init.custom.items.ChargedShard;
import com.norlavan.vnk_upgradable.init.custom.items.HyperchargedAxe;
import com.norlavan.vnk_upgradable.init.custom.items.HyperchargedHoe;
import com.norlavan.vnk_upgradable.init.custom.items.HyperchargedPickaxe;
import com.norlavan.vnk_upgradable.init.custom.items.HyperchargedShovel;
import com.norlavan.vnk_upgradable.init.custom.items.HyperchargedSword;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ItemInit
{
    /**
     * None of the entries below exists until this register is attached to the mod event bus.
     * Before that, get() has nothing to return.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "vnk_upgradable");

    /**
     * These four upgrade items are not passed to addToTab, so this file leaves them out of the
     * creative tab.
     */
    public static final RegistryObject<Item> UPGRADE_SMITHING_TEMPLATE = ITEMS.register("upgrade_smithing_template", () ->
            new Item(new Item.Properties()));

    public static final RegistryObject<Item> COBBLE_UPGRADE = ITEMS.register("cobble_upgrade", () ->
            new Item(new Item.Properties()));

    public static final RegistryObject<Item> IRON_UPGRADE = ITEMS.register("iron_upgrade", () ->
            new Item(new Item.Properties()));

    public static final RegistryObject<Item> DIAMOND_UPGRADE = ITEMS.register("diamond_upgrade", () ->
            new Item(new Item.Properties()));

    /**
     * Block items reuse the block ids from BlockInit. The block's get() sits inside the supplier
     * because calling it while this class loads would run before block registration.
     */
    public static final RegistryObject<Item> UPGRADING_ALTAR_BLOCK = CreativeTabInit.addToTab(ITEMS.register("upgrading_altar_block", () ->
            new BlockItem(BlockInit.UPGRADING_ALTAR_BLOCK.get(), new Item.Properties())));

    public static final RegistryObject<Item> UPGRADING_PYLON_BLOCK = CreativeTabInit.addToTab(ITEMS.register("upgrading_pylon_block", () ->
            new BlockItem(BlockInit.UPGRADING_PYLON_BLOCK.get(), new Item.Properties())));

    public static final RegistryObject<Item> WORLD_EXTRACTOR_BLOCK = CreativeTabInit.addToTab(ITEMS.register("world_extractor_block", () ->
            new BlockItem(BlockInit.WORLD_EXTRACTOR_BLOCK.get(), new Item.Properties())));

    public static final RegistryObject<Item> MODULE_MAKING_TABLE_BLOCK = CreativeTabInit.addToTab(ITEMS.register("module_making_table_block", () ->
            new BlockItem(BlockInit.MODULE_MAKING_TABLE_BLOCK.get(), new Item.Properties())));

    public static final RegistryObject<Item> CHARGED_ORE_BLOCK = CreativeTabInit.addToTab(ITEMS.register("charged_ore", () ->
            new BlockItem(BlockInit.CHARGED_ORE_BLOCK.get(), new Item.Properties())));

    public static final RegistryObject<Item> DEEPSLATE_CHARGED_ORE_BLOCK = CreativeTabInit.addToTab(ITEMS.register("deepslate_charged_ore", () ->
            new BlockItem(BlockInit.DEEPSLATE_CHARGED_ORE_BLOCK.get(), new Item.Properties())));

    /**
     * The first tool supplier to read ToolTierInit.CHARGED loads that class, and loading it
     * registers the tier with TierSortingRegistry. The int is added to the tier's attack bonus of
     * 0, and the float is added to the player's base attack speed of 4. This sword therefore gets
     * a damage modifier of 6 and an attack speed of 4 - 1.8 = 2.2.
     */
    public static final RegistryObject<Item> CHARGED_SWORD = CreativeTabInit.addToTab(ITEMS.register("charged_sword", () ->
            new SwordItem(ToolTierInit.CHARGED, 6, -1.8F, new Item.Properties())));

    public static final RegistryObject<Item> CHARGED_PICKAXE = CreativeTabInit.addToTab(ITEMS.register("charged_pickaxe", () ->
            new PickaxeItem(ToolTierInit.CHARGED, 4, -2.8F, new Item.Properties())));

    /**
     * Built exactly like HYPERCHARGED_AXE, with the same class, numbers and m_41499_(1000) call.
     * Only the registry id differs.
     */
    public static final RegistryObject<Item> CHARGED_AXE = CreativeTabInit.addToTab(ITEMS.register("charged_axe", () ->
            new HyperchargedAxe(ToolTierInit.CHARGED, 8, -2.5F, new Item.Properties().m_41499_(1000))));

    /**
     * ShovelItem takes its damage modifier as a float, unlike the sword, pickaxe and hoe
     * constructors here, which take an int.
     */
    public static final RegistryObject<Item> CHARGED_SHOVEL = CreativeTabInit.addToTab(ITEMS.register("charged_shovel", () ->
            new ShovelItem(ToolTierInit.CHARGED, 4.0F, -2.9F, new Item.Properties())));

    /**
     * The modifier of 0 plus the tier's bonus of 0 adds no damage. The speed of 0.5 gives 4 + 0.5
     * = 4.5.
     */
    public static final RegistryObject<Item> CHARGED_HOE = CreativeTabInit.addToTab(ITEMS.register("charged_hoe", () ->
            new HoeItem(ToolTierInit.CHARGED, 0, 0.5F, new Item.Properties())));

    /**
     * The hypercharged tools keep the charged tier and mostly the same numbers. They use their own
     * classes and add m_41499_(1000) to their properties. This sword's speed modifier is -1.0
     * instead of -1.8.
     */
    public static final RegistryObject<Item> HYPERCHARGED_SWORD = CreativeTabInit.addToTab(ITEMS.register("hypercharged_sword", () ->
            new HyperchargedSword(ToolTierInit.CHARGED, 6, -1.0F, new Item.Properties().m_41499_(1000))));

    public static final RegistryObject<Item> HYPERCHARGED_PICKAXE = CreativeTabInit.addToTab(ITEMS.register("hypercharged_pickaxe", () ->
            new HyperchargedPickaxe(ToolTierInit.CHARGED, 4, -2.8F, new Item.Properties().m_41499_(1000))));

    public static final RegistryObject<Item> HYPERCHARGED_AXE = CreativeTabInit.addToTab(ITEMS.register("hypercharged_axe", () ->
            new HyperchargedAxe(ToolTierInit.CHARGED, 8, -2.5F, new Item.Properties().m_41499_(1000))));

    public static final RegistryObject<Item> HYPERCHARGED_SHOVEL = CreativeTabInit.addToTab(ITEMS.register("hypercharged_shovel", () ->
            new HyperchargedShovel(ToolTierInit.CHARGED, 4, -2.9F, new Item.Properties().m_41499_(1000))));

    public static final RegistryObject<Item> HYPERCHARGED_HOE = CreativeTabInit.addToTab(ITEMS.register("hypercharged_hoe", () ->
            new HyperchargedHoe(ToolTierInit.CHARGED, 0, 0.5F, new Item.Properties().m_41499_(1000))));

    /**
     * The four armour pieces share ArmorMaterialInit.CHARGED and differ only in their
     * ArmorItem.Type slot.
     */
    public static final RegistryObject<Item> CHARGED_HELMET = CreativeTabInit.addToTab(ITEMS.register("charged_helmet", () ->
            new ArmorItem(ArmorMaterialInit.CHARGED, ArmorItem.Type.HELMET, new Item.Properties())));

    public static final RegistryObject<Item> CHARGED_CHESTPLATE = CreativeTabInit.addToTab(ITEMS.register("charged_chestplate", () ->
            new ArmorItem(ArmorMaterialInit.CHARGED, ArmorItem.Type.CHESTPLATE, new Item.Properties())));

    public static final RegistryObject<Item> CHARGED_LEGGINGS = CreativeTabInit.addToTab(ITEMS.register("charged_leggings", () ->
            new ArmorItem(ArmorMaterialInit.CHARGED, ArmorItem.Type.LEGGINGS, new Item.Properties())));

    public static final RegistryObject<Item> CHARGED_BOOTS = CreativeTabInit.addToTab(ITEMS.register("charged_boots", () ->
            new ArmorItem(ArmorMaterialInit.CHARGED, ArmorItem.Type.BOOTS, new Item.Properties())));

    /**
     * CreativeTabInit uses this item as the tab icon.
     */
    public static final RegistryObject<Item> WORLD_ESSENCE = CreativeTabInit.addToTab(ITEMS.register("world_essence", () ->
            new Item(new Item.Properties())));

    /**
     * ToolTierInit.CHARGED names this item as the tier's repair ingredient. It does so through a
     * supplier, so the lookup waits until after registration.
     */
    public static final RegistryObject<Item> CHARGED_SHARD = CreativeTabInit.addToTab(ITEMS.register("charged_shard", () ->
            new ChargedShard(new Item.Properties())));

    /**
     * Registered under the id circuit, not charged_circuit, so recipes, models and lang entries
     * have to use circuit.
     */
    public static final RegistryObject<Item> CHARGED_CIRCUIT = CreativeTabInit.addToTab(ITEMS.register("circuit", () ->
            new Item(new Item.Properties())));

    public static final RegistryObject<Item> MODULE_OF_DURABILITY = CreativeTabInit.addToTab(ITEMS.register("module_of_durability", () ->
            new Item(new Item.Properties())));

    public static final RegistryObject<Item> MODULE_OF_ORDER = CreativeTabInit.addToTab(ITEMS.register("module_of_order", () ->
            new Item(new Item.Properties())));

    public static final RegistryObject<Item> OBSIDIAN_ROD = CreativeTabInit.addToTab(ITEMS.register("obsidian_rod", () ->
            new Item(new Item.Properties())));

    public static final RegistryObject<Item> CASE = CreativeTabInit.addToTab(ITEMS.register("case", () ->
            new Item(new Item.Properties())));

    /**
     * Not passed to addToTab, so this file doesn't add it to the creative tab. Its id matches the
     * block id charged_farmland_block.
     */
    public static final RegistryObject<Item> CHARGED_FARMLAND = ITEMS.register("charged_farmland_block", () ->
            new BlockItem(BlockInit.CHARGED_FARMLAND.get(), new Item.Properties()));
}
