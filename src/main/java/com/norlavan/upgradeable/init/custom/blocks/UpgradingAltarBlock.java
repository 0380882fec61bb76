/*
 * Makes the upgrading altar, a block whose behaviour depends on pylon blocks at eight spots in a
 * ring around it at the same height. The method that draws lines and the use handler both test
 * that ring with the same four layouts. When a layout matches, the tick-like method draws white
 * lines between the pylons through the shared Upgradable.world_lines object, and using the block
 * opens the altar's block entity screen for a server player. Otherwise the player gets a message
 * and particles mark the eight spots. Removing the block drops the block entity's contents and
 * clears lines from the ring spots.
 */
package com.norlavan.upgradeable.init.custom.blocks;

import com.norlavan.vnk_upgradable.Upgradable;
import com.norlavan.vnk_upgradable.init.BlockEntityInit;
import com.norlavan.vnk_upgradable.init.BlockInit;
import com.norlavan.upgradeable.init.custom.blocks.entity.UpgradingAltarBlockEntity;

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

/**
 * The ring is four axis spots at (x±3, z) and (x, z±3) and four diagonal spots at (x±2, z±2), all
 * at the altar's y. A layout counts as complete when all four diagonals and at least three of the
 * four axis spots hold UPGRADING_PYLON_BLOCK.
 */
public class UpgradingAltarBlock extends BaseEntityBlock {
    public UpgradingAltarBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Builds the shape by joining a starting shape with a box that spans 0 to 1 on x and z and 0
     * to 0.75 on y, so the returned shape is three quarters of a block tall.
     */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {

        VoxelShape shape = Shapes.m_83040_();
        shape = Shapes.m_83113_(shape, Shapes.m_83048_(0, 0, 0, 1, 0.75, 1), BooleanOp.f_82695_);

        return shape;
    }
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /**
     * Redraws the pylon lines from scratch position checks each time it runs. It adds lines only,
     * and removes none; clearing happens in m_6810_. Only the first matching layout draws, because
     * the branches are chained with else-if.
     */
    @Override
    public void m_213897_(BlockState state, ServerLevel world, BlockPos pos, RandomSource rand) {
        super.m_213897_(state, world, pos, rand);
        int x = pos.m_123341_();
        int y = pos.m_123342_();
        int z = pos.m_123343_();

        // world_lines is shared static state, so it is pointed at this world before any line is
        // added here, as m_6810_ also does before removing lines.
        Upgradable.world_lines.set_dimension(world);

        // First layout: every spot except (x-3, z). If all eight pylons are present this branch
        // matches first, and the later layouts are never tried.
        if (world.m_8055_(new BlockPos(x + 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x, y, z + 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x, y, z - 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get())
                && world.m_8055_(new BlockPos(x + 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x + 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x - 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x - 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get())) {
            // All four components are 1.0. The same values are used in every branch.
            float[] color = {1.0f, 1.0f, 1.0f, 1.0f};
            // Six segments link seven pylons in a chain: (x-2,z-2), (x,z-3), (x+2,z-2), (x+3,z),
            // (x+2,z+2), (x,z+3), (x-2,z+2). The chain is left open on the side of the unchecked
            // spot (x-3, z).
            Upgradable.world_lines.add_new_line(new BlockPos(x - 2, y, z - 2), new BlockPos(x, y, z - 3), color, true);
            Upgradable.world_lines.add_new_line(new BlockPos(x, y, z - 3), new BlockPos(x + 2, y, z - 2), color, true);
            Upgradable.world_lines.add_new_line(new BlockPos(x + 2, y, z - 2), new BlockPos(x + 3, y, z), color, true);
            Upgradable.world_lines.add_new_line(new BlockPos(x + 3, y, z), new BlockPos(x + 2, y, z + 2), color, true);
            Upgradable.world_lines.add_new_line(new BlockPos(x + 2, y, z + 2), new BlockPos(x, y, z + 3), color, true);
            Upgradable.world_lines.add_new_line(new BlockPos(x, y, z + 3), new BlockPos(x - 2, y, z + 2), color, true);
        } else if (world.m_8055_(new BlockPos(x - 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x, y, z + 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x, y, z - 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get())
                && world.m_8055_(new BlockPos(x + 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x + 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x - 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x - 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get())) {
            // Second layout, with (x+3, z) unchecked: the chain runs from (x+2,z+2) round through
            // (x-3,z) to (x+2,z-2), leaving the +x side open.
            float[] color = {1.0f, 1.0f, 1.0f, 1.0f};
            Upgradable.world_lines.add_new_line(new BlockPos(x + 2, y, z + 2), new BlockPos(x, y, z + 3), color, true);
            Upgradable.world_lines.add_new_line(new BlockPos(x, y, z + 3), new BlockPos(x - 2, y, z + 2), color, true);
            Upgradable.world_lines.add_new_line(new BlockPos(x - 2, y, z + 2), new BlockPos(x - 3, y, z), color, true);
            Upgradable.world_lines.add_new_line(new BlockPos(x - 3, y, z), new BlockPos(x - 2, y, z - 2), color, true);
            Upgradable.world_lines.add_new_line(new BlockPos(x - 2, y, z - 2), new BlockPos(x, y, z - 3), color, true);
            Upgradable.world_lines.add_new_line(new BlockPos(x, y, z - 3), new BlockPos(x + 2, y, z - 2), color, true);
        } else if (world.m_8055_(new BlockPos(x + 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x - 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x, y, z + 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get())
                && world.m_8055_(new BlockPos(x + 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x + 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x - 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x - 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get())) {
            // Third layout, with (x, z-3) unchecked: the chain runs from (x+2,z-2) through (x+3,z)
            // and (x-3,z) to (x-2,z-2), leaving the -z side open.
            float[] color = {1.0f, 1.0f, 1.0f, 1.0f};
            Upgradable.world_lines.add_new_line(new BlockPos(x + 2, y, z - 2), new BlockPos(x + 3, y, z), color, true);
            Upgradable.world_lines.add_new_line(new BlockPos(x + 3, y, z), new BlockPos(x + 2, y, z + 2), color, true);
            Upgradable.world_lines.add_new_line(new BlockPos(x + 2, y, z + 2), new BlockPos(x, y, z + 3), color, true);
            Upgradable.world_lines.add_new_line(new BlockPos(x, y, z + 3), new BlockPos(x - 2, y, z + 2), color, true);
            Upgradable.world_lines.add_new_line(new BlockPos(x - 2, y, z + 2), new BlockPos(x - 3, y, z), color, true);
            Upgradable.world_lines.add_new_line(new BlockPos(x - 3, y, z), new BlockPos(x - 2, y, z - 2), color, true);
        } else if (world.m_8055_(new BlockPos(x + 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x - 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x, y, z - 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get())
                && world.m_8055_(new BlockPos(x + 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x + 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x - 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x - 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get())) {
            // Fourth layout, with (x, z+3) unchecked: the chain runs from (x-2,z+2) through
            // (x-3,z) and (x+3,z) to (x+2,z+2), leaving the +z side open.
            float[] color = {1.0f, 1.0f, 1.0f, 1.0f};
            Upgradable.world_lines.add_new_line(new BlockPos(x - 2, y, z + 2), new BlockPos(x - 3, y, z), color, true);
            Upgradable.world_lines.add_new_line(new BlockPos(x - 3, y, z), new BlockPos(x - 2, y, z - 2), color, true);
            Upgradable.world_lines.add_new_line(new BlockPos(x - 2, y, z - 2), new BlockPos(x, y, z - 3), color, true);
            Upgradable.world_lines.add_new_line(new BlockPos(x, y, z - 3), new BlockPos(x + 2, y, z - 2), color, true);
            Upgradable.world_lines.add_new_line(new BlockPos(x + 2, y, z - 2), new BlockPos(x + 3, y, z), color, true);
            Upgradable.world_lines.add_new_line(new BlockPos(x + 3, y, z), new BlockPos(x + 2, y, z + 2), color, true);
        }
    }

    /**
     * After placement, passes this block's position and a delay of 20 to the level. This is the
     * only call in this class that arranges for the line-drawing method to run later.
     */
    @Override
    public void m_6402_(Level world, BlockPos pos, BlockState blockstate, LivingEntity entity, ItemStack itemstack) {
        super.m_6402_(world, pos, blockstate, entity, itemstack);
        world.m_186460_(pos, this, 20);
    }

    /**
     * Opens the altar only when one of the four pylon layouts is present. Otherwise it shows where
     * pylons belong.
     */
    @Override
    public InteractionResult m_6227_(BlockState blockstate, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The result of the super call is discarded; this method picks its own return value.
        super.m_6227_(blockstate, world, pos, player, hand, hit);
        int x = pos.m_123341_();
        int y = pos.m_123342_();
        int z = pos.m_123343_();

        // Player objects that are not ServerPlayer skip every branch and fall through to SUCCESS.
        if (player instanceof ServerPlayer serverPlayer) {
            // Since && binds tighter than ||, each || term is one full layout of seven checks:
            // three axis spots and the four diagonals. The inner parentheses around the first
            // three checks do not change that grouping, and the terms match the four branches of
            // the line-drawing method.
            if ((world.m_8055_(new BlockPos(x + 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x, y, z + 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x, y, z - 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get())) &&
                    world.m_8055_(new BlockPos(x + 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x + 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x - 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x - 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) ||
                    (world.m_8055_(new BlockPos(x - 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x, y, z + 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x, y, z - 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get())) &&
                    world.m_8055_(new BlockPos(x + 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x + 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x - 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x - 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) ||
                    (world.m_8055_(new BlockPos(x + 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x - 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x, y, z + 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get())) &&
                    world.m_8055_(new BlockPos(x + 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x + 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x - 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x - 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) ||
                    (world.m_8055_(new BlockPos(x + 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x - 3, y, z)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x, y, z - 3)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get())) &&
                    world.m_8055_(new BlockPos(x + 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x + 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x - 2, y, z + 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get()) && world.m_8055_(new BlockPos(x - 2, y, z - 2)).m_60734_().equals(BlockInit.UPGRADING_PYLON_BLOCK.get())) {

                // Even with a ServerPlayer, the screen is opened only when m_5776_ returns false
                // for this level.
                if (!world.m_5776_()) {
                    BlockEntity entity = world.m_7702_(pos);
                    if (entity instanceof UpgradingAltarBlockEntity) {
                        // Forge's NetworkHooks.openScreen uses the block entity as the menu
                        // provider and writes pos into the extra data sent with the open request,
                        // so the receiving side can locate this altar.
                        NetworkHooks.openScreen(serverPlayer, (UpgradingAltarBlockEntity) entity, pos);
                    } else {
                        // A layout matched but the block entity at pos is missing or of another
                        // type. This is thrown rather than ignored.
                        throw new IllegalStateException("Our Container provider is missing!");
                    }
                }

            } else {
                // The text comes from a translation key, so its wording lives in the language
                // files.
                player.m_5661_(Component.m_237115_("message.vnk_upgradable.altar_no_pylons"), true);

                if (world instanceof ServerLevel serverLevel) {
                    // Vectors for all eight ring spots are built whether or not a pylon already
                    // stands there, so every spot is marked. pos1 to pos4 are the axis spots and
                    // pos5 to pos8 are the diagonals.
                    Vec3 pos1 = new BlockPos(x - 3, y, z).m_252807_();
                    Vec3 pos5 = new BlockPos(x - 2, y, z - 2).m_252807_();
                    Vec3 pos2 = new BlockPos(x + 3, y, z).m_252807_();
                    Vec3 pos6 = new BlockPos(x - 2, y, z + 2).m_252807_();
                    Vec3 pos3 = new BlockPos(x, y, z - 3).m_252807_();
                    Vec3 pos7 = new BlockPos(x + 2, y, z - 2).m_252807_();
                    Vec3 pos4 = new BlockPos(x, y, z + 3).m_252807_();
                    Vec3 pos8 = new BlockPos(x + 2, y, z + 2).m_252807_();

                    // Five particles at each axis spot, with zero spread and zero speed.
                    serverLevel.m_8767_(ParticleTypes.f_123744_, pos1.f_82479_, pos1.f_82480_, pos1.f_82481_, 5, 0, 0, 0, 0.0D);
                    serverLevel.m_8767_(ParticleTypes.f_123744_, pos2.f_82479_, pos2.f_82480_, pos2.f_82481_, 5, 0, 0, 0, 0.0D);
                    serverLevel.m_8767_(ParticleTypes.f_123744_, pos3.f_82479_, pos3.f_82480_, pos3.f_82481_, 5, 0, 0, 0, 0.0D);
                    serverLevel.m_8767_(ParticleTypes.f_123744_, pos4.f_82479_, pos4.f_82480_, pos4.f_82481_, 5, 0, 0, 0, 0.0D);

                    // The diagonal spots use a second particle type, five each, with 0.5 in the y
                    // offset slot and a speed of 0.1. That makes them look different from the axis
                    // markers.
                    serverLevel.m_8767_(ParticleTypes.f_123748_, pos5.f_82479_, pos5.f_82480_, pos5.f_82481_, 5, 0, 0.5, 0, 0.1D);
                    serverLevel.m_8767_(ParticleTypes.f_123748_, pos6.f_82479_, pos6.f_82480_, pos6.f_82481_, 5, 0, 0.5, 0, 0.1D);
                    serverLevel.m_8767_(ParticleTypes.f_123748_, pos7.f_82479_, pos7.f_82480_, pos7.f_82481_, 5, 0, 0.5, 0, 0.1D);
                    serverLevel.m_8767_(ParticleTypes.f_123748_, pos8.f_82479_, pos8.f_82480_, pos8.f_82481_, 5, 0, 0.5, 0, 0.1D);
                }
            }

        }
        // Returns SUCCESS for every caller: client or server, opened or refused, ServerPlayer or
        // not.
        return InteractionResult.SUCCESS;
    }

    /**
     * Each placed altar gets its own UpgradingAltarBlockEntity bound to this position and state.
     */
    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new UpgradingAltarBlockEntity(pos, state);
    }

    /**
     * Passes the event id and parameter to the block entity at pos and returns its answer. With no
     * block entity it returns false; the super call's result is ignored.
     */
    @Override
    public boolean m_8133_(BlockState state, Level world, BlockPos pos, int eventID, int eventParam) {
        super.m_8133_(state, world, pos, eventID, eventParam);
        BlockEntity blockEntity = world.m_7702_(pos);
        return blockEntity == null ? false : blockEntity.m_7531_(eventID, eventParam);
    }

    /**
     * Runs when the state at pos is replaced. Dropping contents applies only to a change of block,
     * while line clearing runs on every call, including when only the state of the same block
     * changes.
     */
    @Override
    public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
        // Comparing blocks rather than states means a state change that keeps this block does not
        // drop the altar's contents.
        if (state.m_60734_() != newState.m_60734_()) {
            BlockEntity blockEntity = world.m_7702_(pos);
            if (blockEntity instanceof UpgradingAltarBlockEntity) {
                UpgradingAltarBlockEntity upgradingAltar = (UpgradingAltarBlockEntity) blockEntity;
                // Contents are dropped before the super call, while the block entity is still
                // reachable at pos.
                upgradingAltar.drops();
            }
        }
        super.m_6810_(state, world, pos, newState, isMoving);
        int x = pos.m_123341_();
        int y = pos.m_123342_();
        int z = pos.m_123343_();
        // Any exception thrown while clearing lines is swallowed, so removing the block goes on
        // even if world_lines fails.
        try {
            Upgradable.world_lines.set_dimension(world);
            // Clears lines touching each of the eight ring spots, which covers every endpoint the
            // line-drawing method can add, since every segment runs between two ring spots.
            Upgradable.world_lines.remove_lines_from_one_position(new BlockPos(x + 3, y, z));
            Upgradable.world_lines.remove_lines_from_one_position(new BlockPos(x - 3, y, z));
            Upgradable.world_lines.remove_lines_from_one_position(new BlockPos(x, y, z + 3));
            Upgradable.world_lines.remove_lines_from_one_position(new BlockPos(x, y, z - 3));
            Upgradable.world_lines.remove_lines_from_one_position(new BlockPos(x + 2, y, z + 2));
            Upgradable.world_lines.remove_lines_from_one_position(new BlockPos(x + 2, y, z - 2));
            Upgradable.world_lines.remove_lines_from_one_position(new BlockPos(x - 2, y, z + 2));
            Upgradable.world_lines.remove_lines_from_one_position(new BlockPos(x - 2, y, z - 2));
            Upgradable.world_lines.remove_lines_from_one_position(new BlockPos(x + 3, y, z));
        } catch (Exception ignored){ }
    }

    /**
     * Returns true for every state.
     */
    public boolean m_7278_(BlockState state) {
        return true;
    }

    @Override
    public void m_5871_(ItemStack stack, @Nullable BlockGetter level, List<Component> tooltip, TooltipFlag flag) {
        // The altar's own tooltip line is added before anything the super call appends, so it
        // comes first among the lines this method adds.
        tooltip.add(Component.m_237115_("tooltip.vnk_upgrading.upgrading_altar"));
        super.m_5871_(stack, level, tooltip, flag);
    }

    @Nullable
    @Override
    public <T extends BlockEntity>BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> pBlockEntityType) {
        // On the side where m_5776_ is true, no ticker is returned, so the block entity's tick
        // runs only on the other side.
        if (level.m_5776_()) {
            return null;
        }

        // The helper gets the requested type, the registered altar type and a lambda. The lambda
        // forwards level, position and state to the block entity's tick method.
        return m_152132_(pBlockEntityType, BlockEntityInit.UPGRADING_ALTAR.get(),
                (lambdaLevel, lambdaPos, lambdaState, blockEntity) -> blockEntity.tick(lambdaLevel, lambdaPos, lambdaState));

    }
}
