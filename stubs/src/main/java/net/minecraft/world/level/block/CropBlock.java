// Stand-in for Minecraft 1.20.1 (not the real game): a crop with an age 0-7; bone meal and random ticks grow it one stage.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CropBlock extends Block implements BonemealableBlock {
    /** Stand-in property name of the age. */
    public static final String AGE = "age";

    public CropBlock(BlockBehaviour.Properties properties) {
        super(properties);
        defineProperty(AGE, 0);
    }

    public int m_7419_() {
        return 7;
    }

    public int m_52305_(BlockState state) {
        return state.getValue(AGE);
    }

    public BlockState m_52289_(int age) {
        return m_49966_().setValue(AGE, Math.max(0, Math.min(age, m_7419_())));
    }

    public boolean m_52307_(BlockState state) {
        return m_52305_(state) >= m_7419_();
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Block.m_49796_(0, 0, 0, 16, 2 + 2 * m_52305_(state), 16);
    }

    /** Grows one stage when not fully grown. */
    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Here each random tick grows the crop, while the game also checks the light level and
        // rolls a chance that depends on the farmland around it.
        if (!m_52307_(state)) level.m_7731_(pos, m_52289_(m_52305_(state) + 1), 2);
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) {
        return !m_52307_(state);
    }

    @Override
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    /** The stand-in's bone meal: one stage. */
    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        level.m_7731_(pos, m_52289_(m_52305_(state) + 1), 2);
    }
}
