// Stand-in for Minecraft 1.20.1 (not the real game): a block with named int property values; states are interned per block.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;
    private final Map<String, Integer> values;

    /** Stand-in: use Block.stateWith / defaultBlockState; states are interned by the block. */
    public BlockState(Block block, Map<String, Integer> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(new TreeMap<>(values));
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    /** In the tag: loaded block tags (BlockTags) or the block's built-in vanilla tags. */
    public boolean m_204336_(TagKey<Block> tag) {
        return BlockTags.contains(tag, block) || block.hasBuiltInTag(tag);
    }

    public boolean m_60795_() {
        return block.properties().isAirBlock();
    }

    public float m_60800_(BlockGetter level, BlockPos pos) {
        return block.m_155943_();
    }

    public boolean m_60834_() {
        return block.properties().requiresCorrectToolForDrops();
    }

    public boolean m_60823_() {
        return block.m_6724_(this);
    }

    public VoxelShape m_60651_(BlockGetter level, BlockPos pos, CollisionContext context) {
        return block.m_5940_(this, level, pos, context);
    }

    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return block.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }

    /** Forge: whether the player gets drops from breaking this state. */
    public boolean canHarvestBlock(BlockGetter level, BlockPos pos, Player player) {
        return block.canHarvestBlock(this, level, pos, player);
    }

    // ---- stand-in properties --------------------------------------------------------------------

    /** Stand-in: the value of a property of this state (throws if the block has no such property). */
    public int getValue(String name) {
        Integer v = values.get(name);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + name + " as it does not exist in " + block);
        return v;
    }

    /** Stand-in: the state of the same block with one property changed. */
    public BlockState setValue(String name, int value) {
        if (!values.containsKey(name)) throw new IllegalArgumentException("Cannot set property " + name + " as it does not exist in " + block);
        Map<String, Integer> m = new TreeMap<>(values);
        m.put(name, value);
        return block.stateWith(m);
    }

    public Map<String, Integer> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return "Block{" + block.registryNameForDisplay() + "}" + (values.isEmpty() ? "" : values.toString());
    }
}
