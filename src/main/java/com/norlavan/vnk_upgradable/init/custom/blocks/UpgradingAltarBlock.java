/*
 * Altar block that opens its block entity's menu only when enough pylon blocks surround it. A
 * right-click counts pylon blocks at eight fixed positions around the altar. With seven or more,
 * the server opens the UpgradingAltarBlockEntity screen; otherwise the player gets a message and
 * particles mark the eight expected spots. The block entity handles the rest: it receives the
 * forwarded block events, is ticked only on the server, and spills its items through drops() when
 * the altar is replaced by a different block.
 */
package com.norlavan.vnk_upgradable.init.custom.blocks;

import com.norlavan.vnk_upgradable.init.BlockEntityInit;
import com.norlavan.vnk_upgradable.init.BlockInit;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.UpgradingAltarBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class UpgradingAltarBlock extends BaseEntityBlock {
    public UpgradingAltarBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }
    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // The result spans the full block width and three quarters of its height, made by
        // combining an empty shape with one box through BooleanOp.f_82695_.
        VoxelShape shape = Shapes.m_83040_();
        shape = Shapes.m_83113_(shape,Shapes.m_83048_(0.0, 0.0, 0.0, 1.0, 0.75, 1.0),BooleanOp.f_82695_);
        return shape;
    }
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }
    @Override
    public void m_213897_(BlockState state, ServerLevel world, BlockPos pos, RandomSource rand) {
        super.m_213897_(state, world, pos, rand);
    }
    public void m_6402_(Level world, BlockPos pos, BlockState blockstate, LivingEntity entity, ItemStack itemstack) {
        super.m_6402_(world, pos, blockstate, entity, itemstack);
        // Passes this position, this block and 20 to m_186460_; UpgradingPylonBlock makes the same
        // call for any altar in its scan square when a pylon is placed.
        world.m_186460_(pos, this, 20);
    }
    @Override
    public InteractionResult m_6227_(BlockState blockstate, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Four positions lie three steps along a single direction and four lie two steps along
        // each of two directions, the same plus-and-diagonal layout as the particle markers below.
        List<BlockPos> pylons = new ArrayList<>() {{
            add(pos.m_122019_().m_122019_().m_122019_());
            add(pos.m_122019_().m_122019_().m_122024_().m_122024_());
            add(pos.m_122024_().m_122024_().m_122024_());
            add(pos.m_122012_().m_122012_().m_122024_().m_122024_());
            add(pos.m_122012_().m_122012_().m_122012_());
            add(pos.m_122012_().m_122012_().m_122029_().m_122029_());
            add(pos.m_122029_().m_122029_().m_122029_());
            add(pos.m_122019_().m_122019_().m_122029_().m_122029_());
        }}; //This is ugly, but screw you
        // Only exact block matches count; air or any other block adds nothing.
        int sum_of_pylons = 0;
        for(BlockPos blockPos : pylons) {
            if(world.m_8055_(blockPos).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get())) {
                sum_of_pylons++;
            }
        }
        // Super's result is discarded; this method returns SUCCESS on every path.
        super.m_6227_(blockstate, world, pos, player, hand, hit);
        int x = pos.m_123341_();
        int y = pos.m_123342_();
        int z = pos.m_123343_();
        // Only a ServerPlayer goes further, so a client-side call skips everything below and just
        // returns SUCCESS.
        if(player instanceof ServerPlayer serverPlayer) {
            // Seven of eight is enough, so one pylon may be missing; with six the menu stays shut.
            if(sum_of_pylons >= 7) {
                if (!world.m_5776_()) {
                    BlockEntity entity = world.m_7702_(pos);
                    if (entity instanceof UpgradingAltarBlockEntity altar) {
                        NetworkHooks.openScreen(serverPlayer, altar, pos);
                    } else {
                        // Thrown when pos holds no altar block entity, since openScreen needs the
                        // altar as its menu provider.
                        throw new IllegalStateException("Our Container provider is missing!");
                    }
                }
            } else {
                player.m_5661_(Component.m_237115_("message.vnk_upgradable.altar_no_pylons"), true);
                // Which spots are empty is not checked, so all eight markers are shown every time.
                if (world instanceof ServerLevel serverLevel) {
                    // Each marker sits at the altar's height: p1 to p4 are three blocks out along
                    // x or z, and p5 to p8 are two blocks out on both axes, e.g. p5 at (x-2, z-2).
                    Vec3 p1 = new BlockPos(x - 3, y, z).m_252807_();
                    Vec3 p5 = new BlockPos(x - 2, y, z - 2).m_252807_();
                    Vec3 p2 = new BlockPos(x + 3, y, z).m_252807_();
                    Vec3 p6 = new BlockPos(x - 2, y, z + 2).m_252807_();
                    Vec3 p3 = new BlockPos(x, y, z - 3).m_252807_();
                    Vec3 p7 = new BlockPos(x + 2, y, z - 2).m_252807_();
                    Vec3 p4 = new BlockPos(x, y, z + 3).m_252807_();
                    Vec3 p8 = new BlockPos(x + 2, y, z + 2).m_252807_();
                    serverLevel.m_8767_(ParticleTypes.f_123744_, p1.f_82479_, p1.f_82480_, p1.f_82481_, 5, 0, 0, 0, 0);
                    serverLevel.m_8767_(ParticleTypes.f_123744_, p2.f_82479_, p2.f_82480_, p2.f_82481_, 5, 0, 0, 0, 0);
                    serverLevel.m_8767_(ParticleTypes.f_123744_, p3.f_82479_, p3.f_82480_, p3.f_82481_, 5, 0, 0, 0, 0);
                    serverLevel.m_8767_(ParticleTypes.f_123744_, p4.f_82479_, p4.f_82480_, p4.f_82481_, 5, 0, 0, 0, 0);
                    // The diagonal markers use a different particle type from the four straight
                    // ones, with non-zero values in the later arguments where the straight ones
                    // pass zeros.
                    serverLevel.m_8767_(ParticleTypes.f_123748_, p5.f_82479_, p5.f_82480_, p5.f_82481_, 5, 0, 0.5, 0, 0.1);
                    serverLevel.m_8767_(ParticleTypes.f_123748_, p6.f_82479_, p6.f_82480_, p6.f_82481_, 5, 0, 0.5, 0, 0.1);
                    serverLevel.m_8767_(ParticleTypes.f_123748_, p7.f_82479_, p7.f_82480_, p7.f_82481_, 5, 0, 0.5, 0, 0.1);
                    serverLevel.m_8767_(ParticleTypes.f_123748_, p8.f_82479_, p8.f_82480_, p8.f_82481_, 5, 0, 0.5, 0, 0.1);
                }
            }
        }
        return InteractionResult.SUCCESS;
    }
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new UpgradingAltarBlockEntity(pPos, pState);
    }
    @Override
    public boolean m_8133_(BlockState state, Level world, BlockPos pos, int eventID, int eventParam) {
        super.m_8133_(state, world, pos, eventID, eventParam);
        BlockEntity blockEntity = world.m_7702_(pos);
        // Super's result is dropped; the block entity decides, and a missing block entity yields
        // false.
        return blockEntity == null ? false : blockEntity.m_7531_(eventID, eventParam);
    }
    @Override
    public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
        // Only a change to a different block spills the contents, not a state change of the altar
        // itself. drops() runs before super so the block entity can still be read.
        if (state.m_60734_() != newState.m_60734_()) {
            BlockEntity blockEntity = world.m_7702_(pos);
            if (blockEntity instanceof UpgradingAltarBlockEntity altar) {
                altar.drops();
            }
        }
        super.m_6810_(state, world, pos, newState, isMoving);
    }
    @Override
    public boolean m_7278_(BlockState pState) {
        return true;
    }
    @Override
    public void m_5871_(ItemStack pStack, @Nullable BlockGetter pLevel, List<Component> pTooltip, TooltipFlag pFlag) {
        // Added before super's lines, so this key's text comes first in the tooltip.
        pTooltip.add(Component.m_237115_( "tooltip.vnk_upgrading.upgrading_altar"));
        super.m_5871_(pStack, pLevel, pTooltip, pFlag);
    }
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel,
                                                                BlockState pState, BlockEntityType<T> pBlockEntityType)
    {
        // No ticker is given on the client, so UpgradingAltarBlockEntity.tick runs only on the
        // server.
        if(pLevel.m_5776_())
        {
            return null;
        }
        // m_152132_ gets the requested type and the altar type; the lambda passes the level,
        // position and state it receives to the block entity's tick.
        return m_152132_(pBlockEntityType, BlockEntityInit.UPGRADING_ALTAR.get(),
                (level, pos, state, blockEntity) ->
                {
                    blockEntity.tick(level, pos, state);
                });
    }
}
