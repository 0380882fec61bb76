/*
 * Pylon block that stores items in its UpgradingPylonBlockEntity and nudges nearby altars. Placing
 * a pylon searches an 8x8 square at its height for altar blocks and makes the same m_186460_ call
 * on each that the altar makes on its own placement. Items move in the nested Forge event handler
 * rather than in m_6227_, which only returns a result. The server inserts or extracts depending on
 * the held item and sneaking, and replacing the pylon with another block drops its stored item.
 */
package com.norlavan.vnk_upgradable.init.custom.blocks;

import com.norlavan.vnk_upgradable.init.BlockInit;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.UpgradingPylonBlockEntity;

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

public class UpgradingPylonBlock extends BaseEntityBlock {
    public UpgradingPylonBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }
    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // Coordinates are in sixteenths: one pixel in from each side horizontally and full height.
        VoxelShape shape = Block.m_49796_(1.0,0.0,1.0,15.0,16.0,15.0);
        return shape;
    }
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource rand) {
        super.m_213897_(state, level, pos, rand);
        // Off the client, marks the block entity through m_6596_, then calls m_7260_ with the
        // unchanged state twice and flag 3; requireNonNull throws if pos has no block entity.
        if (!level.f_46443_) {
            Objects.requireNonNull(level.m_7702_(pos)).m_6596_();
            level.m_7260_(pos, state, state, 3);
        }
    }
    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new UpgradingPylonBlockEntity(pos, state);
    }
    @Override
    public boolean m_8133_(BlockState state, Level world, BlockPos pos, int eventID, int eventParam) {
        super.m_8133_(state, world, pos, eventID, eventParam);
        BlockEntity blockEntity = world.m_7702_(pos);
        // Same forwarding as the altar: a missing block entity yields false.
        return blockEntity == null ? false : blockEntity.m_7531_(eventID, eventParam);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // No items move here: the client returns SUCCESS and the server CONSUME, while UPBEvents
        // does the transfer.
        if(level.m_5776_())
        {
            return InteractionResult.SUCCESS;
        }
        else
        {
            return InteractionResult.CONSUME;
        }
    }
    @Override
    public void m_6402_(Level world, BlockPos pos, BlockState blockstate, LivingEntity entity, ItemStack itemstack) {
        super.m_6402_(world, pos, blockstate, entity, itemstack);
        int sx = -4;
        int sy = 0;
        int sz;
        int x = pos.m_123341_();
        int y = pos.m_123342_();
        int z = pos.m_123343_();
        // sx and sz each run -4 to +3, an 8x8 square at the pylon's height. For a pylon at x=10,
        // x values 6 to 13 are scanned.
        for(int i=0; i<8; i++) {
            sz = -4;
            for(int j=0; j<8;j++) {
                if(world.m_8055_(new BlockPos(x + sx, y + sy, z + sz)).m_60734_().equals(BlockInit.UPGRADING_ALTAR_BLOCK.get())) {
                    // The state is read again only to pass its block, which the check above just
                    // matched as the altar block.
                    world.m_186460_(new BlockPos(x + sx, y + sy, z + sz),world.m_8055_(new BlockPos(x + sx, y + sy, z + sz)).m_60734_(), 20);
                }
                sz++;
            }
            sx++;
        }
    }

    @Override
    public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
        if(!state.m_60713_(newState.m_60734_())) {
            BlockEntity blockEntity = world.m_7702_(pos);
            if (blockEntity instanceof UpgradingPylonBlockEntity customBlockEntity) {
                // The stored stack is wrapped in a one-element list whose default is the empty
                // stack.
                Containers.m_19010_(world, pos, NonNullList.m_122783_(ItemStack.f_41583_, customBlockEntity.getStoredItem()));
            }
            super.m_6810_(state, world, pos, newState, isMoving);
        }
    }
    @Mod.EventBusSubscriber(modid = "vnk_upgradable", bus = Mod.EventBusSubscriber.Bus.FORGE)
    private static class UPBEvents {
        @SubscribeEvent
        public static void onInteract(PlayerInteractEvent.RightClickBlock event) {
            Level level = event.getLevel();
            BlockPos pos = event.getPos();
            Player player = event.getEntity();
            BlockEntity blockEntity = level.m_7702_(pos);
            // Only the server moves items; the client's copy follows through block updates.
            if (!level.m_5776_() && blockEntity instanceof UpgradingPylonBlockEntity customBlockEntity) {
                ItemStack heldItem = player.m_21120_(event.getHand());
                // A held item is always inserted: all of it while sneaking, one otherwise. An
                // empty hand extracts only while the main hand is free too, whatever the stored
                // item is, so the off-hand pass of a click with something in hand takes nothing.
                if(!heldItem.m_41619_()) {
                    if(player.m_6144_()) {
                        customBlockEntity.insertAllItems(heldItem);
                    } else {
                        customBlockEntity.insertOneItem(heldItem);
                    }
                } else if(player.m_21205_().m_41619_()) {
                    // Extraction checks m_6047_ for the all-or-one choice, while insertion checks
                    // m_6144_.
                    if(player.m_6047_()) {
                        customBlockEntity.extractAllItems(player);
                    } else {
                        customBlockEntity.extractOneItem(player);
                    }
                }
            }
        }
    }
}
