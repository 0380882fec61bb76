/*
 * Breaks a 3x3 plane of blocks on the server when a block is mined with this pickaxe, and outlines
 * that plane on the client. m_6813_ traces the face the player looks at, builds nine positions
 * around the mined pos with get3x3Blocks, and passes each one whose block gives m_155943_() of
 * zero or more to m_46953_, adding stack damage while m_41773_() exceeds 9. The area step and the
 * outline both need the player's m_6144_() to be false. The nested client subscriber boxes each
 * non-f_50016_ block in the matching grid.
 */
package com.norlavan.vnk_upgradable.init.custom.items;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.norlavan.vnk_upgradable.Upgradable;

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
import net.minecraft.world.item.PickaxeItem;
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

public class HyperchargedPickaxe extends PickaxeItem {

    public HyperchargedPickaxe(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public boolean m_6813_(ItemStack stack, Level world, BlockState state, BlockPos pos, LivingEntity entity) {

        if (entity instanceof Player player) {

            // A client level gets only the base behaviour.
            if(world.f_46443_){
                return super.m_6813_(stack, world, state, pos, entity);
            }

            // The trace ignores fluids, so the face is taken from the first block it hits.
            BlockHitResult rayTrace = m_41435_(world, player, ClipContext.Fluid.NONE);
            // The traced face decides the plane of the area.
            Direction facing = rayTrace.m_82434_();
            // The mined pos is in the list at offset (0, 0, 0), so it is also handed to m_46953_
            // in the loop before super runs.
            List<BlockPos> blocks = get3x3Blocks(pos, facing);

            if (!player.m_6144_()) {
                for (BlockPos targetPos : blocks) {
                    BlockState targetState = world.m_8055_(targetPos);
                    // Positions whose block reports a negative m_155943_() are skipped; zero or
                    // more passes, with no check of the tool tier or the player's ability to
                    // harvest.
                    if (targetState.m_60734_().m_155943_() >= 0.0F) {
                        // Runs once per passing position, so up to nine times for a single mined
                        // block, each time with true and the player.
                        world.m_46953_(targetPos, true, player);
                        // The extra damage is checked per broken block and applies only while
                        // m_41773_() exceeds 9. For example, nine blocks broken at 20 add nine.
                        if(stack.m_41773_() > 9){
                            stack.m_41622_(1, entity, LivingEntity::m_8107_);
                        }
                    }
                }
            }

            return super.m_6813_(stack, world, state, pos, entity);

        }
        return super.m_6813_(stack, world, state, pos, entity);
    }

    /**
     * Same grid builder as in the hoe: UP and DOWN vary the first and third arguments to m_7918_,
     * NORTH and SOUTH the first two, and every other face passes (0, y, x), starting with (0, -1,
     * -1).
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
     * Client-only Forge-bus listener that draws the pickaxe's area outline; it reads only client
     * objects and the Upgradable toggle.
     */
    @Mod.EventBusSubscriber(modid = "vnk_upgradable", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    private static class BlockOutlineRenderer_HCPICKAXE {

        @SubscribeEvent
        public static void onRenderWorldLast(RenderLevelStageEvent event) {
            // Returns for every other stage so the outline is drawn once per frame.
            if (!event.getStage().equals(RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS)) {
                return;
            }

            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;

            // Both are used below, so a null in either exits before render state changes.
            if (player == null || mc.f_91073_ == null) {
                return;
            }

            ItemStack heldItem = player.m_21205_();

            // The outline appears only while the item from m_21205_() is a HyperchargedPickaxe.
            if (!(heldItem.m_41720_() instanceof HyperchargedPickaxe)) {
                return;
            }

            // The cast below is only reached after mc.f_91077_ reports type BLOCK.
            if (mc.f_91077_.m_6662_().equals(HitResult.Type.BLOCK)) {

                BlockHitResult target = (BlockHitResult) mc.f_91077_;

                BlockPos center = target.m_82425_();
                Direction hitFace = target.m_82434_();

                PoseStack poseStack = event.getPoseStack();
                Vec3 camVec = mc.f_91063_.m_109153_().m_90583_();

                VertexConsumer vertexConsumer = Minecraft.m_91087_().m_91269_().m_110104_().m_6299_(RenderType.m_110504_());
                // Depth testing is off while the boxes are drawn, so they show through nearer
                // geometry; it is re-enabled after the pose is restored.
                RenderSystem.disableDepthTest();

                poseStack.m_85836_();
                // Offsetting by the negated camVec places absolute block AABBs relative to it;
                // m_85836_ and m_85849_ bracket this change.
                poseStack.m_85837_(-camVec.m_7096_(), -camVec.m_7098_(), -camVec.m_7094_());

                // Mirrors the break loop's m_6144_() gate and adds the global toggle from
                // Upgradable.get_is_outline_on().
                if(!player.m_6144_() && Upgradable.get_is_outline_on()) {
                    for (BlockPos pos : get3x3Area(center, hitFace)) {
                        // Every position whose block isn't Blocks.f_50016_ is boxed; no
                        // m_155943_() test is made here.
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
         * Same nine positions as get3x3Blocks for each face; for WEST and EAST the order differs
         * because dy is the outer loop. Each Direction value has a case, so nine entries always
         * come back.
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
