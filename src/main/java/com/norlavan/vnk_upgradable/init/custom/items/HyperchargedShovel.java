/*
 * Breaks a 3x3 plane around a block mined with this shovel on the server, limited to blocks the
 * player can harvest, and outlines that plane on the client. m_6813_ traces the face the player
 * looks at, builds nine positions with get3x3Blocks and passes each qualifying one to m_46953_
 * before returning the base result. No extra stack damage is added per block. The nested
 * subscriber boxes each position whose block isn't Blocks.f_50016_ while the player's m_6144_() is
 * false, with no outline toggle consulted.
 */
package com.norlavan.vnk_upgradable.init.custom.items;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class HyperchargedShovel extends ShovelItem {



    public HyperchargedShovel(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public boolean m_6813_(ItemStack stack, Level world, BlockState state, BlockPos pos, LivingEntity entity) {

        if (entity instanceof Player player) {

            // A client level gets only the base behaviour.
            if(world.f_46443_){
                return super.m_6813_(stack, world, state, pos, entity);
            }

            // Fluids are ignored by this trace, so its face comes from the first block hit.
            BlockHitResult rayTrace = m_41435_(world, player, ClipContext.Fluid.NONE);
            // The traced face decides the plane of the area.
            Direction facing = rayTrace.m_82434_();
            // The mined pos is in this list at offset (0, 0, 0) and goes through the same checks
            // as its neighbours.
            List<BlockPos> blocks = get3x3Blocks(pos, facing);

            if (!player.m_6144_()) {
                for (BlockPos targetPos : blocks) {
                    BlockState targetState = world.m_8055_(targetPos);
                    // Both tests must pass: m_155943_() of zero or more, and Forge's
                    // canHarvestBlock for this player at this position.
                    if (targetState.m_60734_().m_155943_() >= 0.0F && targetState.m_60734_().canHarvestBlock(world.m_8055_(targetPos), world, targetPos, player)) {
                        // Unlike the pickaxe, the stack takes no extra damage per block broken
                        // here, so up to nine calls cost only what super applies.
                        world.m_46953_(targetPos, true, player);
                    }
                }
            }

            return super.m_6813_(stack, world, state, pos, entity);

        }
        return super.m_6813_(stack, world, state, pos, entity);
    }

    /**
     * Same grid as the other tools: UP and DOWN keep the middle argument 0, NORTH and SOUTH the
     * last, and other faces pass (0, y, x), e.g. (0, 1, -1) third.
     */
    private List<BlockPos> get3x3Blocks(BlockPos center, Direction facing) {
        List<BlockPos> blocks = new ArrayList<>();

        // Use the facing direction to adjust the 3x3 pattern
        if (facing == Direction.UP || facing == Direction.DOWN) {
            // Vertical orientation
            for (int x = -1; x <= 1; x++) {
                for (int z = -1; z <= 1; z++) {
                    blocks.add(center.m_7918_(x, 0, z));
                }
            }
        } else {
            // Horizontal orientation
            for (int x = -1; x <= 1; x++) {
                for (int y = -1; y <= 1; y++) {
                    if(facing == Direction.NORTH || facing == Direction.SOUTH){
                        blocks.add(center.m_7918_(x, y, 0));
                    } else {
                        blocks.add(center.m_7918_(0, y, x));
                    }
                }
            }
        }

        return blocks;
    }

    /**
     * Client-only Forge-bus listener that draws the shovel's area outline from client state alone.
     */
    @Mod.EventBusSubscriber(modid = "vnk_upgradable", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    private static class BlockOutlineRenderer_HCSHOVEL {

        @SubscribeEvent
        public static void onRenderWorldLast(RenderLevelStageEvent event) {
            // Limits drawing to the AFTER_SOLID_BLOCKS stage so boxes are drawn once per frame.
            if (!event.getStage().equals(RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS)) {
                return;
            }

            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;

            // Both values are dereferenced below, so a null in either ends the handler early.
            if (player == null || mc.f_91073_ == null) {
                return;
            }

            ItemStack heldItem = player.m_21205_();

            // Only the item from m_21205_() counts; the outline shows just while it is a
            // HyperchargedShovel.
            if (!(heldItem.m_41720_() instanceof HyperchargedShovel)) {
                return;
            }

            // The cast on the next line is only reached once mc.f_91077_ reports type BLOCK.
            if (mc.f_91077_.m_6662_().equals(HitResult.Type.BLOCK)) {

                BlockHitResult target = (BlockHitResult) mc.f_91077_;

                BlockPos center = target.m_82425_();
                Direction hitFace = target.m_82434_();

                PoseStack poseStack = event.getPoseStack();
                Vec3 camVec = mc.f_91063_.m_109153_().m_90583_();

                VertexConsumer vertexConsumer = Minecraft.m_91087_().m_91269_().m_110104_().m_6299_(RenderType.m_110504_());
                // Depth testing stays off until the end of this branch, so boxes draw over nearer
                // geometry.
                RenderSystem.disableDepthTest();

                poseStack.m_85836_();
                // The negated camVec offset places absolute block AABBs relative to it, and
                // m_85836_ with m_85849_ confine the offset to this handler.
                poseStack.m_85837_(-camVec.m_7096_(), -camVec.m_7098_(), -camVec.m_7094_());

                // Only m_6144_() gates this outline; unlike the hoe and pickaxe, no outline toggle
                // is checked.
                if(!player.m_6144_()) {
                    for (BlockPos pos : get3x3Area(center, hitFace)) {
                        // Boxes every non-f_50016_ block; the canHarvestBlock test used when
                        // breaking is not applied here.
                        if(!mc.f_91073_.m_8055_(pos).m_60734_().equals(Blocks.f_50016_)){
                            LevelRenderer.m_109646_(poseStack, vertexConsumer, new AABB(pos), 1.0f, 1.0f, 1.0f, 1.0f);
                        }
                    }
                }

                poseStack.m_85849_();

                RenderSystem.enableDepthTest();
            }
        }

        /**
         * Matches get3x3Blocks position for position but not in order for WEST and EAST, where dy
         * is the outer loop; with all six Direction values handled, the list always has nine
         * entries.
         */
        private static List<BlockPos> get3x3Area(BlockPos center, Direction hitFace) {
            List<BlockPos> positions = new ArrayList<>();

            switch (hitFace) {
                case UP, DOWN:
                    // Vertical orientation
                    for (int dx = -1; dx <= 1; dx++) {
                        for (int dz = -1; dz <= 1; dz++) {
                            positions.add(center.m_7918_(dx, 0, dz));
                        }
                    }
                    break;
                case NORTH, SOUTH:
                    // Horizontal orientation
                    for (int dx = -1; dx <= 1; dx++) {
                        for (int dy = -1; dy <= 1; dy++) {
                            positions.add(center.m_7918_(dx, dy, 0));
                        }
                    }
                    break;
                case WEST, EAST:
                    // Horizontal orientation
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dz = -1; dz <= 1; dz++) {
                            positions.add(center.m_7918_(0, dy, dz));
                        }
                    }
                    break;
            }

            return positions;
        }
    }
}
