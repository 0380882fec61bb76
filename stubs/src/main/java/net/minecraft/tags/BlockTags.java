// Stand-in for Minecraft 1.20.1 (not the real game): block tag keys and the loaded block tag contents.
package net.minecraft.tags;

import com.google.gson.JsonObject;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.List;
import java.util.Map;

public final class BlockTags {
    /** Stand-in: the loaded block tags. */
    public static final TagStore<Block> STORE = new TagStore<>("block");

    public static final TagKey<Block> f_144280_ = create(new ResourceLocation("minecraft", "mineable/axe"));
    public static final TagKey<Block> f_144281_ = create(new ResourceLocation("minecraft", "mineable/hoe"));
    public static final TagKey<Block> f_144282_ = create(new ResourceLocation("minecraft", "mineable/pickaxe"));
    public static final TagKey<Block> f_144283_ = create(new ResourceLocation("minecraft", "mineable/shovel"));
    public static final TagKey<Block> f_144284_ = create(new ResourceLocation("minecraft", "needs_diamond_tool"));
    public static final TagKey<Block> f_144285_ = create(new ResourceLocation("minecraft", "needs_iron_tool"));
    public static final TagKey<Block> f_144286_ = create(new ResourceLocation("minecraft", "needs_stone_tool"));

    private BlockTags() {}

    /** Forge: a block tag key for the id. */
    public static TagKey<Block> create(ResourceLocation id) { return TagKey.m_203882_(Registries.f_256747_, id); }

    /** Stand-in: loads block tag files by tag id, blocks resolved through ForgeRegistries.BLOCKS. */
    public static void load(Map<ResourceLocation, JsonObject> tagFiles) {
        STORE.load(tagFiles, id -> ForgeRegistries.BLOCKS.containsKey(id) ? ForgeRegistries.BLOCKS.getValue(id) : null);
    }

    /** Stand-in: the blocks in the tag. */
    public static List<Block> getValues(TagKey<Block> tag) { return STORE.values(tag.f_203868_()); }

    /** Stand-in: whether the block is in the tag. */
    public static boolean contains(TagKey<Block> tag, Block block) { return STORE.contains(tag.f_203868_(), block); }
}
