/*
 * Defines a pylon block that keeps one item in its UpgradingPylonBlockEntity and ties itself to a
 * nearby upgrading altar. Right-clicks on the pylon reach the nested UPBEvents listener. It
 * inserts or extracts items based on the held stack and two player checks, while the block's own
 * interaction method only reports a result. Placing the pylon schedules a tick on every altar in
 * an 8x8 scan area. Removing it drops the stored item when the block type changes, then scans the
 * same area and clears world_lines at the eight pylon positions around the last altar found.
 */
package com.norlavan.upgradeable.init.custom.blocks;

import com.norlavan.vnk_upgradable.Upgradable;
import com.norlavan.vnk_upgradable.init.BlockInit;
import com.norlavan.upgradeable.init.custom.blocks.entity.UpgradingPylonBlockEntity;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Block half of the pylon; all item state sits in the block entity created per position, and both
 * the scheduled-tick and block-event paths fetch that entity by pos.
 */
public class UpgradingPylonBlock extends BaseEntityBlock {

    public UpgradingPylonBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Returns one fixed shape for every state, position and context; a new shape object is built
     * on each call.
     */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        VoxelShape shape = Block.m_49796_(1, 0, 1, 15, 16, 15);
        return shape;
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource rand) {
        super.m_213897_(state, level, pos, rand);
        // Server side only: marks the block entity at pos changed and sends a block update with
        // flag 3 so clients refresh. requireNonNull throws if no block entity exists at pos.
        if (!level.f_46443_) {
            Objects.requireNonNull(level.m_7702_(pos)).m_6596_();
            level.m_7260_(pos, state, state, 3);
        }
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /**
     * Each placed pylon gets its own block entity, which holds the single slot that UPBEvents
     * fills and empties.
     */
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new UpgradingPylonBlockEntity(pos, state);
    }

    @Override
    public boolean m_8133_(BlockState state, Level world, BlockPos pos, int eventID, int eventParam) {
        // Forwards the event id and parameter to the block entity at pos; with no block entity
        // there the result is false.
        super.m_8133_(state, world, pos, eventID, eventParam);
        BlockEntity blockEntity = world.m_7702_(pos);
        return blockEntity == null ? false : blockEntity.m_7531_(eventID, eventParam);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Neither branch changes anything. Inserting and extracting items happens in
        // UPBEvents.onInteract.
        if (level.m_5776_())   {
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6402_(Level world, BlockPos pos, BlockState blockstate, LivingEntity entity, ItemStack itemstack) {
        super.m_6402_(world, pos, blockstate, entity, itemstack);

        int sx = -4, sy = 0, sz;
        int x = pos.m_123341_();
        int y = pos.m_123342_();
        int z = pos.m_123343_();

        // schedule a tick on every upgrading altar in the 8x8 area around the pylon
        // sx and sz each run from -4 to +3, so the square reaches 4 blocks on the negative side
        // and 3 on the positive. A pylon at x=10 scans x 6..13. sy stays 0, so only the pylon's
        // own layer is checked.
        for(int row = 0 ; row < 8; row++) {
            sz = -4;
            for(int col = 0; col < 8; col++) {
                // Delay 20 on the altar's own block; each matching altar gets its own scheduled
                // tick, so two altars in range both get one.
                if(world.m_8055_(new BlockPos(x + sx, y + sy, z + sz)).m_60734_().equals(BlockInit.UPGRADING_ALTAR_BLOCK.get())) world.m_186460_(new BlockPos(x + sx, y + sy, z + sz), world.m_8055_(new BlockPos(x + sx, y + sy, z + sz)).m_60734_(), 20);
                sz++;
            }
            sx++;
        }
    }

    @Override
    public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
        // Only when the block at pos becomes a different block type is the stored item dropped and
        // super called; the altar scan and line removal below run in either case.
        if(!state.m_60713_(newState.m_60734_())) {
            BlockEntity blockEntity = world.m_7702_(pos);
            if(blockEntity instanceof UpgradingPylonBlockEntity customBlockEntity)  {
                // The list holds exactly the stored stack, so a removed pylon drops at most one
                // stack.
                Containers.m_19010_(world, pos, NonNullList.m_122783_(ItemStack.f_41583_, customBlockEntity.getStoredItem()));
            }
            super.m_6810_(state, world, pos, newState, isMoving);
        }

        // found guards the cleanup: with no altar in range, ax, ay and az stay 0 and nothing is
        // removed.
        boolean found = false;

        int sx = -4, sy = 0, sz;
        int x = pos.m_123341_();
        int y = pos.m_123342_();
        int z = pos.m_123343_();

        int ax = 0;
        int ay = 0;
        int az = 0;

        // find an upgrading altar in the 8x8 area around the pylon
        // Same asymmetric 8x8 area as on placement. If several altars are in range, the last one
        // scanned wins: largest sx, then largest sz.
        for(int row = 0 ; row < 8; row++) {
            sz = -4;
            for(int col = 0; col < 8; col++) {
                if(world.m_8055_(new BlockPos(x + sx, y + sy, z + sz)).m_60734_().equals(BlockInit.UPGRADING_ALTAR_BLOCK.get())) {
                    ax = x + sx;
                    ay = y + sy;
                    az = z + sz;
                    found = true;
                }
                sz++;
            }
            sx++;
        }

        // clear the lines from all pylon positions around the altar
        if(found) {
            // Offsets form the pylon ring: four cardinal spots 3 blocks out and four diagonal
            // spots 2 out on both axes. With an altar at 10,64,10 the cleared positions are
            // 13,64,10 and 7,64,10, then 10,64,13 and 10,64,7, then the diagonals 12 or 8 on x and
            // z. Any exception stops the remaining removals and is swallowed.
            try {
                Upgradable.world_lines.set_dimension(world);
                Upgradable.world_lines.remove_lines_from_one_position(new BlockPos(ax + 3, ay, az));
                Upgradable.world_lines.remove_lines_from_one_position(new BlockPos(ax - 3, ay, az));
                Upgradable.world_lines.remove_lines_from_one_position(new BlockPos(ax, ay, az + 3));
                Upgradable.world_lines.remove_lines_from_one_position(new BlockPos(ax, ay, az - 3));

                Upgradable.world_lines.remove_lines_from_one_position(new BlockPos(ax + 2, ay, az + 2));
                Upgradable.world_lines.remove_lines_from_one_position(new BlockPos(ax + 2, ay, az - 2));
                Upgradable.world_lines.remove_lines_from_one_position(new BlockPos(ax - 2, ay, az + 2));
                Upgradable.world_lines.remove_lines_from_one_position(new BlockPos(ax - 2, ay, az - 2));
            }
            catch (Exception e) {

            }
        }

    }

    /**
     * Registered on the Forge bus for the vnk_upgradable mod id, so it sees right-clicks on every
     * block and filters for pylons itself.
     */
    @Mod.EventBusSubscriber(modid = "vnk_upgradable", bus = Mod.EventBusSubscriber.Bus.FORGE)
    private static class UPBEvents {

        @SubscribeEvent
        public static void onInteract(PlayerInteractEvent.RightClickBlock event)   {
            Level level = event.getLevel();
            BlockPos pos = event.getPos();
            Player player = event.getEntity();

            BlockEntity blockEntity = level.m_7702_(pos);
            // No side check here, so inserts and extracts run wherever the event fires; the event
            // is not cancelled and the block's interaction method still runs.
            if(blockEntity instanceof UpgradingPylonBlockEntity customBlockEntity)  {
                ItemStack heldItem = player.m_21120_(event.getHand());
                // A held stack goes in: with m_6144_ true the whole held stack is offered,
                // otherwise a single item.
                if(!heldItem.m_41619_())   {
                    if(player.m_6144_())    {
                        customBlockEntity.insertAllItems(heldItem);
                    }
                    else    {
                        customBlockEntity.insertOneItem(heldItem);
                    }
                }
                else {
                    // An empty hand extracts, but only when player.m_7066_ accepts the stored
                    // stack; m_6047_ then picks all versus one.
                    if(player.m_7066_(customBlockEntity.getStoredItem()))    {
                        if(player.m_6047_())   {
                            customBlockEntity.extractAllItems(player);
                        }
                        else    {
                            customBlockEntity.extractOneItem(player);
                        }
                    }
                }
            }
        }

    }

}
