// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla blocks the mod names (plus a few for tests), registered as minecraft:<name>.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Property values are plain approximations. Built-in tags stand in for the vanilla tag files the
 * tools read (mineable/*, needs_*_tool, logs). The ids of f_50201_, f_50074_ and f_50228_ (used
 * only as property templates by the mod) are the stand-in's choice.
 */
public final class Blocks {
    private static final TagKey<Block> LOGS = BlockTags.create(new ResourceLocation("minecraft", "logs"));

    public static final Block f_50016_ = register("air", new AirBlock(Properties.m_284310_().m_60910_().m_60966_().m_60996_()));
    public static final Block f_50069_ = register("stone", pickaxe(new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F).m_280606_().dropsItemStandIn(id("cobblestone")))));
    public static final Block f_50652_ = register("cobblestone", pickaxe(new Block(Properties.m_284310_().m_60913_(2.0F, 6.0F).m_280606_())));
    public static final Block f_50752_ = register("bedrock", new Block(Properties.m_284310_().m_60913_(-1.0F, 3600000.0F)));
    public static final Block f_50493_ = register("dirt", shovel(new Block(Properties.m_284310_().m_60978_(0.5F))));
    public static final Block f_50440_ = register("grass_block", shovel(new Block(Properties.m_284310_().m_60978_(0.6F).m_60977_().m_60916_(f_50493_))));
    public static final Block f_152481_ = register("rooted_dirt", shovel(new Block(Properties.m_284310_().m_60978_(0.5F))));
    public static final Block f_49999_ = register("oak_log", log());
    public static final Block f_50000_ = register("spruce_log", log());
    public static final Block f_50001_ = register("birch_log", log());
    public static final Block f_50002_ = register("jungle_log", log());
    public static final Block f_50003_ = register("acacia_log", log());
    public static final Block f_50004_ = register("dark_oak_log", log());
    public static final Block f_220832_ = register("mangrove_log", log());
    public static final Block f_50074_ = register("gold_block", needsIron(pickaxe(new Block(Properties.m_284310_().m_60913_(3.0F, 6.0F).m_280606_()))));
    /**
     * Diamond ore sets no drop item, so here it drops its own item, while the game's loot table
     * drops a diamond unless the tool has Silk Touch.
     */
    public static final Block f_50089_ = register("diamond_ore", needsIron(pickaxe(new Block(Properties.m_284310_().m_60913_(3.0F, 3.0F).m_280606_()))));
    public static final Block f_152474_ = register("deepslate_diamond_ore", needsIron(pickaxe(new Block(Properties.m_284310_().m_60913_(4.5F, 3.0F).m_280606_()))));
    /**
     * Wheat drops one seed item at any age here, while in the game a fully grown crop also drops
     * wheat.
     */
    public static final Block f_50092_ = register("wheat", new CropBlock(Properties.m_284310_().m_60910_().m_60977_().m_60966_().dropsItemStandIn(id("wheat_seeds"))));
    public static final Block f_50093_ = register("farmland", shovel(new FarmBlock(Properties.m_284310_().m_60978_(0.6F).m_60977_().m_60916_(f_50493_))));
    public static final Block f_50201_ = register("enchanting_table", pickaxe(new Block(Properties.m_284310_().m_60913_(5.0F, 1200.0F).m_280606_())));
    public static final Block f_50228_ = register("stone_bricks", pickaxe(new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F).m_280606_())));

    private Blocks() {}

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register("minecraft:" + name, block);
        return block;
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("minecraft", path);
    }

    /**
     * Logs here are plain blocks with no axis property, unlike the game's logs, which can lie
     * along any axis.
     */
    private static Block log() {
        return new Block(Properties.m_284310_().m_60978_(2.0F)).addBuiltInTag(BlockTags.f_144280_).addBuiltInTag(LOGS);
    }

    private static Block pickaxe(Block b) {
        return b.addBuiltInTag(BlockTags.f_144282_);
    }

    private static Block shovel(Block b) {
        return b.addBuiltInTag(BlockTags.f_144283_);
    }

    private static Block needsIron(Block b) {
        return b.addBuiltInTag(BlockTags.f_144285_);
    }
}
