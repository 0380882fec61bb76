package com.norlavan.vnk_upgradable.init.custom.blocks;

import com.norlavan.vnk_upgradable.init.BlockEntityInit;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.WorldExtractorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class WorldExtractorBlock extends BaseEntityBlock {
    public WorldExtractorBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }
    @Override
    public InteractionResult m_6227_(BlockState blockstate, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!world.m_5776_()) {
            BlockEntity entity = world.m_7702_(pos);
            if (entity instanceof WorldExtractorBlockEntity extractor) {
                NetworkHooks.openScreen((ServerPlayer) player, extractor, pos);
            } else {
                throw new IllegalStateException("Our Container provider is missing!");
            }
        }
        return InteractionResult.SUCCESS;
    }
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new WorldExtractorBlockEntity(pPos, pState);
    }
    @Override
    public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
        // Items drop only when the block is replaced by a different block.
        if (state.m_60734_() != newState.m_60734_()) {
            BlockEntity blockEntity = world.m_7702_(pos);
            if (blockEntity instanceof WorldExtractorBlockEntity extractor) {
                extractor.drops();
            }
        }
        super.m_6810_(state, world, pos, newState, isMoving);
    }
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel,
                                                                BlockState pState, BlockEntityType<T> pBlockEntityType)
    {
        // Client levels get no ticker, so tick runs only on the server.
        if(pLevel.m_5776_())
        {
            return null;
        }
        return m_152132_(pBlockEntityType, BlockEntityInit.WORLD_EXTRACTOR.get(),
                (level, pos, state, blockEntity) -> blockEntity.tick(level, pos, state));
    }
}
