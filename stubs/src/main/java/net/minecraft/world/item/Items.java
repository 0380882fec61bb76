// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla items the code names plus the items the stand-in's vanilla blocks drop, registered in ForgeRegistries.ITEMS as minecraft:<name>.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    /** AIR: the item of an empty stack. */
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    /** BONE_MEAL. */
    public static final Item f_42499_ = register("bone_meal", new BoneMealItem(new Item.Properties()));
    /** BARRIER: shown for an ingredient whose tag is empty. */
    public static final Item f_42127_ = register("barrier", new Item(new Item.Properties()));

    // Items of the stand-in's vanilla blocks and their drops. The code names none of these, so they carry
    // plain stand-in names rather than the game's field names.
    public static final Item STONE = block("stone", Blocks.f_50069_);
    public static final Item COBBLESTONE = block("cobblestone", Blocks.f_50652_);
    public static final Item BEDROCK = block("bedrock", Blocks.f_50752_);
    public static final Item DIRT = block("dirt", Blocks.f_50493_);
    public static final Item GRASS_BLOCK = block("grass_block", Blocks.f_50440_);
    public static final Item ROOTED_DIRT = block("rooted_dirt", Blocks.f_152481_);
    public static final Item OAK_LOG = block("oak_log", Blocks.f_49999_);
    public static final Item SPRUCE_LOG = block("spruce_log", Blocks.f_50000_);
    public static final Item BIRCH_LOG = block("birch_log", Blocks.f_50001_);
    public static final Item JUNGLE_LOG = block("jungle_log", Blocks.f_50002_);
    public static final Item ACACIA_LOG = block("acacia_log", Blocks.f_50003_);
    public static final Item DARK_OAK_LOG = block("dark_oak_log", Blocks.f_50004_);
    public static final Item MANGROVE_LOG = block("mangrove_log", Blocks.f_220832_);
    public static final Item GOLD_BLOCK = block("gold_block", Blocks.f_50074_);
    public static final Item DIAMOND_ORE = block("diamond_ore", Blocks.f_50089_);
    public static final Item DEEPSLATE_DIAMOND_ORE = block("deepslate_diamond_ore", Blocks.f_152474_);
    public static final Item FARMLAND = block("farmland", Blocks.f_50093_);
    public static final Item ENCHANTING_TABLE = block("enchanting_table", Blocks.f_50201_);
    public static final Item STONE_BRICKS = block("stone_bricks", Blocks.f_50228_);
    /** The wheat crop's item (planting it places the crop). */
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new ItemNameBlockItem(Blocks.f_50092_, new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));

    private static Item block(String name, Block block) {
        return register(name, new BlockItem(block, new Item.Properties()));
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register("minecraft:" + name, item);
        return item;
    }
}
