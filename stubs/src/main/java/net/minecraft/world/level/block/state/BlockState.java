// Stand-in for Minecraft 1.20.1 (not the real game): a block with named int property values; states are interned per block.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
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

    public boolean m_155947_() {
        return block instanceof EntityBlock;
    }

    public boolean m_60823_() {
        return block.m_6724_(this);
    }

    public boolean m_60815_() {
        return block.properties().canOcclude();
    }

    public RenderShape m_60799_() {
        return block.m_7514_(this);
    }

    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
        return m_60651_(level, pos, CollisionContext.m_82749_());
    }

    public VoxelShape m_60651_(BlockGetter level, BlockPos pos, CollisionContext context) {
        return block.m_5940_(this, level, pos, context);
    }

    public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) {
        return block.m_5939_(this, level, pos, context);
    }

    public void m_222972_(ServerLevel level, BlockPos pos, RandomSource random) {
        block.m_213898_(this, level, pos, random);
    }

    public void m_222963_(ServerLevel level, BlockPos pos, RandomSource random) {
        block.m_213897_(this, level, pos, random);
    }

    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return block.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }

    public void m_60690_(Level level, BlockPos pos, Block fromBlock, BlockPos fromPos, boolean isMoving) {
        block.m_6861_(this, level, pos, fromBlock, fromPos, isMoving);
    }

    public boolean m_60677_(Level level, BlockPos pos, int id, int param) {
        return block.m_8133_(this, level, pos, id, param);
    }

    /** Forge: whether the player gets drops from breaking this state. */
    public boolean canHarvestBlock(BlockGetter level, BlockPos pos, Player player) {
        return block.canHarvestBlock(this, level, pos, player);
    }

    // ---- stand-in properties --------------------------------------------------------------------

    public boolean hasProperty(String name) {
        return values.containsKey(name);
    }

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
