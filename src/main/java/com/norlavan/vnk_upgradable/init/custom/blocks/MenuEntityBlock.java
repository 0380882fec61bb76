/*
 * Shared block logic for blocks whose entity is both a BlockEntity and a MenuProvider. Subclasses
 * hand over the entity's class, constructor, registered type, drop action and tick action. The
 * class object gives runtime type checks despite erasure, and the type is read through a supplier
 * only when a ticker is requested. On the server, using the block opens the entity's menu, and
 * replacing it with another block first runs the drop action. Only server levels get a ticker.
 */
package com.norlavan.vnk_upgradable.init.custom.blocks;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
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

/**
 * A block whose entity opens its menu on use, drops its items when the block is replaced and
 * ticks on the server. The module making table and the world extractor are such blocks.
 */
public abstract class MenuEntityBlock<E extends BlockEntity & MenuProvider> extends BaseEntityBlock {
    private final Class<E> entityClass;
    private final BlockEntityType.BlockEntitySupplier<E> factory;
    /**
     * A supplier because blocks are registered before block entity types, so the type cannot be
     * read while the block is built.
     */
    private final Supplier<BlockEntityType<E>> type;
    private final Consumer<E> drops;
    private final BlockEntityTicker<E> ticker;

    protected MenuEntityBlock(BlockBehaviour.Properties pProperties, Class<E> entityClass, BlockEntityType.BlockEntitySupplier<E> factory,
                              Supplier<BlockEntityType<E>> type, Consumer<E> drops, BlockEntityTicker<E> ticker) {
        super(pProperties);
        this.entityClass = entityClass;
        this.factory = factory;
        this.type = type;
        this.drops = drops;
        this.ticker = ticker;
    }
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }
    @Override
    public InteractionResult m_6227_(BlockState blockstate, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only where m_5776_ is false, the same test m_142354_ uses to deny client levels a
        // ticker.
        if (!world.m_5776_()) {
            BlockEntity entity = world.m_7702_(pos);
            if (entityClass.isInstance(entity)) {
                // pos is written for the client, where the menu constructors read it back from
                // extraData.
                NetworkHooks.openScreen((ServerPlayer) player, entityClass.cast(entity), pos);
            } else {
                // A block here without its entity, or with an entity of another class, fails
                // loudly.
                throw new IllegalStateException("Our Container provider is missing!");
            }
        }
        // Both sides return SUCCESS, including the client, which opens nothing itself.
        return InteractionResult.SUCCESS;
    }
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return factory.m_155267_(pPos, pState);
    }
    @Override
    public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
        // Items drop only when the block is replaced by a different block.
        if (state.m_60734_() != newState.m_60734_()) {
            BlockEntity blockEntity = world.m_7702_(pos);
            if (entityClass.isInstance(blockEntity)) {
                // Runs before super.m_6810_, while the entity is still in the level.
                drops.accept(entityClass.cast(blockEntity));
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
        return m_152132_(pBlockEntityType, type.get(), ticker);
    }
}
