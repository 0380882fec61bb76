/*
 * Turns a 3x3 patch of blocks into BlockInit.CHARGED_FARMLAND when this hoe is used on a block,
 * and outlines the matching blocks while it is held. onItemUseFirst takes the centre from the
 * context and the face from its own trace, expands them with get3x3Blocks, and converts each
 * candidate that is one of three listed blocks and whose m_7494_() position passes m_60795_().
 * When the player's m_6144_() is true, only the clicked position is tried. The nested client-only
 * subscriber rebuilds the same grid each frame with get3x3Area to draw the outlines.
 */
package com.norlavan.vnk_upgradable.init.custom.items;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.norlavan.vnk_upgradable.Upgradable;
import com.norlavan.vnk_upgradable.init.BlockInit;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class HyperchargedHoe extends HoeItem {



    public HyperchargedHoe(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    /**
     * Returns SUCCESS in every case, whether or not any block changed; the result of
     * super.onItemUseFirst is discarded.
     */
    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {

        super.onItemUseFirst(stack, context);

        Level world = context.m_43725_();
        BlockPos pos = context.m_8083_();
        Player player = context.m_43723_();
        assert player != null;

        Direction facing;
        // The face comes from a new trace that ignores fluids, not from the context, while the
        // centre still comes from the context's position.
        BlockHitResult rayTrace = m_41435_(world, player, ClipContext.Fluid.NONE);
        facing = rayTrace.m_82434_();
        System.out.println("CLICKED");

        // Rebuilt on every call; a target qualifies only if its block equals one of these three
        // entries.
        List<Block> to_farmblock = new ArrayList<Block>(){{
            add(Blocks.f_50440_);
            add(Blocks.f_50493_);
            add(Blocks.f_152481_);
        }};

        // With m_6144_() false all nine positions from get3x3Blocks are tried, the clicked one
        // included because offset (0, 0, 0) is in the grid; otherwise only pos is tried.
        if(!player.m_6144_()){
            List<BlockPos> blocks = get3x3Blocks(pos, facing);
            for (BlockPos targetPos : blocks) {
                if(to_farmblock.contains(world.m_8055_(targetPos).m_60734_())){
                    // Each position is tested on its own, so a partly blocked patch converts only
                    // the cells that pass both checks and leaves the rest unchanged.
                    if(world.m_8055_(targetPos.m_7494_()).m_60795_()){
                        // CHARGED_FARMLAND's m_49966_() state is passed to m_46597_ for this one
                        // position.
                        world.m_46597_(targetPos, BlockInit.CHARGED_FARMLAND.get().m_49966_());
                    }
                }
            }
        } else {
            if(to_farmblock.contains(world.m_8055_(pos).m_60734_())) {
                if(world.m_8055_(pos.m_7494_()).m_60795_()) {
                    world.m_46597_(pos, BlockInit.CHARGED_FARMLAND.get().m_49966_());
                }
            }
        }

        return InteractionResult.SUCCESS;
    }


    /**
     * Returns nine positions in the plane picked by the face: for UP or DOWN the middle offset
     * stays 0; for NORTH or SOUTH the last stays 0; any other face passes (0, y, x), so the loop's
     * x becomes the third argument. For example, EAST produces the arguments (0, -1, -1), (0, 0,
     * -1), (0, 1, -1), then (0, -1, 0) and on.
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
     * Client-only listener on the Forge bus that outlines the hoe's target patch during world
     * rendering; it shares no fields with the item class.
     */
    @Mod.EventBusSubscriber(modid = "vnk_upgradable", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    private static class BlockOutlineRenderer_HCHOE {

        @SubscribeEvent
        public static void onRenderWorldLast(RenderLevelStageEvent event) {
            // The event fires once per render stage, so filtering to AFTER_SOLID_BLOCKS draws the
            // boxes a single time per frame.
            if (!event.getStage().equals(RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS)) {
                return;
            }

            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;

            // Both values are dereferenced below, so a null in either ends the handler before any
            // render state is touched.
            if (player == null || mc.f_91073_ == null) {
                return;
            }

            ItemStack heldItem = player.m_21205_();

            // Only the item returned by m_21205_() is checked, so the outline shows just while
            // that item is a HyperchargedHoe.
            if (!(heldItem.m_41720_() instanceof HyperchargedHoe)) {
                return;
            }

            // Nothing is drawn unless mc.f_91077_ reports type BLOCK; that check is what the cast
            // on the next line relies on.
            if (mc.f_91077_.m_6662_().equals(HitResult.Type.BLOCK)) {

                BlockHitResult target = (BlockHitResult) mc.f_91077_;

                BlockPos center = target.m_82425_();
                Direction hitFace = target.m_82434_();

                PoseStack poseStack = event.getPoseStack();
                Vec3 camVec = mc.f_91063_.m_109153_().m_90583_();

                VertexConsumer vertexConsumer = Minecraft.m_91087_().m_91269_().m_110104_().m_6299_(RenderType.m_110504_());
                // With depth testing off, the boxes show even where nearer geometry would hide
                // them; it is switched back on at the end of this branch.
                RenderSystem.disableDepthTest();

                poseStack.m_85836_();
                // The pose is offset by the negated camVec so boxes built from absolute block
                // positions land relative to that point; the paired m_85836_ and m_85849_ calls
                // keep the offset from reaching later rendering.
                poseStack.m_85837_(-camVec.m_7096_(), -camVec.m_7098_(), -camVec.m_7094_());

                List<Block> to_farmblock = new ArrayList<Block>(){{
                    add(Blocks.f_50440_);
                    add(Blocks.f_50493_);
                    add(Blocks.f_152481_);
                }};

                // Needs m_6144_() false and Upgradable.get_is_outline_on() true; if either fails,
                // no boxes are drawn, but depth testing is still disabled and restored.
                if(!player.m_6144_() && Upgradable.get_is_outline_on()) {
                    for (BlockPos pos : get3x3Area(center, hitFace)) {
                        // Only positions whose block is in to_farmblock get a one-block AABB.
                        if(!mc.f_91073_.m_8055_(pos).m_60734_().equals(Blocks.f_50016_) && to_farmblock.contains(mc.f_91073_.m_8055_(pos).m_60734_())){
                            LevelRenderer.m_109646_(poseStack, vertexConsumer, new AABB(pos), 1.0f, 1.0f, 1.0f, 1.0f);
                        }
                    }
                }

                poseStack.m_85849_();

                RenderSystem.enableDepthTest();
            }
        }

        /**
         * Yields the same nine positions as get3x3Blocks, though for WEST and EAST dy is the outer
         * loop, so the order differs. All six Direction values have a case, so the list always
         * holds nine entries.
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
