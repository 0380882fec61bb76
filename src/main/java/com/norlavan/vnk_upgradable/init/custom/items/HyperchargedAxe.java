/*
 * Makes an axe that extends mining one of seven accepted log blocks on the server to the connected
 * group of such blocks. On the client, it outlines the same group while the axe is held and aimed
 * at a block. Both sides use a recursive six-direction search from the start position that follows
 * only the accepted blocks and stops adding once Config.HPCAXE_MAX_LOGS positions are collected.
 * The server passes every found position to m_46953_ unless the player's m_6144_ is true. In that
 * case the client search stops at the first log and the outline is skipped.
 */
package com.norlavan.vnk_upgradable.init.custom.items;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.norlavan.vnk_upgradable.Config;
import com.norlavan.vnk_upgradable.Upgradable;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class HyperchargedAxe extends AxeItem {
    public HyperchargedAxe(Tier tier, int attackDamage, float attackSpeed, Item.Properties props) {
        super(tier, attackDamage, attackSpeed, props);
    }

    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState pState, BlockPos pPos, LivingEntity pEntityLiving) {
        // The chain only runs when f_46443_ is false, the case in which level is cast to
        // ServerLevel. The superclass result is returned either way, so normal mining still
        // applies.
        if (!level.f_46443_) {
            if (pState.m_60713_(Blocks.f_49999_) || pState.m_60713_(Blocks.f_50000_)
                    || pState.m_60713_(Blocks.f_50001_) || pState.m_60713_(Blocks.f_50002_)
                    || pState.m_60713_(Blocks.f_50003_) || pState.m_60713_(Blocks.f_50004_)
                    || pState.m_60713_(Blocks.f_220832_)) {
                chopTree((ServerLevel) level, pPos, stack, pEntityLiving);
            }
        }
        return super.m_6813_(stack, level, pState, pPos, pEntityLiving);
    }

    private void chopTree(ServerLevel level, BlockPos startPos, ItemStack stack, LivingEntity player) {
        // A fresh checked set on each call means every mined block starts its own search.
        Set<BlockPos> logsToBreak = new HashSet<>();
        findTreeLogs(level, startPos, logsToBreak, new HashSet<>());

        // When m_6144_ is true the search still runs, but no position reaches m_46953_ and the
        // stack is left untouched.
        if(!player.m_6144_()) {
            for (BlockPos pos : logsToBreak) {
                level.m_46953_(pos, true, player);
                // m_41622_ receives 1 per position, so a group of 6 logs means six calls. The
                // callback hands the entity's m_7655_ result to m_21190_.
                stack.m_41622_(1, player, p -> p.m_21190_(p.m_7655_()));
            }
        }
    }

    private void findTreeLogs(ServerLevel level, BlockPos pos, Set<BlockPos> logsToBreak, Set<BlockPos> checked) {
        // The cap is read on every call. With a cap of 3 and logs stacked upward from the start,
        // the start and the two logs above it are added, and every later call returns at once. At
        // most cap positions are collected, and a cap of 0 or less adds nothing.
        int logsAmount = Config.HPCAXE_MAX_LOGS.get();
        if (checked.contains(pos) || logsToBreak.size() >= logsAmount) return;
        // Marking before the state check means air and other non-log neighbours are visited once
        // and never expanded. It also stops the recursion from bouncing forever between two
        // adjacent logs.
        checked.add(pos);

        BlockState pState = level.m_8055_(pos);
        if (pState.m_60713_(Blocks.f_49999_) || pState.m_60713_(Blocks.f_50000_)
                || pState.m_60713_(Blocks.f_50001_) || pState.m_60713_(Blocks.f_50002_)
                || pState.m_60713_(Blocks.f_50003_) || pState.m_60713_(Blocks.f_50004_)
                || pState.m_60713_(Blocks.f_220832_)) {
            logsToBreak.add(pos);

            // Check all six directions
            for (BlockPos offset : new BlockPos[]{
                    pos.m_7494_(),  // up
                    pos.m_7495_(),  // down
                    pos.m_122012_(), // north
                    pos.m_122019_(), // south
                    pos.m_122029_(), // east
                    pos.m_122024_()  // west
            }) {
                // The search is depth-first: the up branch is followed fully before down, so under
                // a tight cap the positions above the start fill it first. Recursion depth grows
                // with the number of logs collected.
                findTreeLogs(level, offset, logsToBreak, checked);
            }
        }
    }

    /**
     * Subscribed on the Forge bus for the client only. It repeats the log search on the client
     * each time its stage fires, rather than receiving the server's result.
     */
    @Mod.EventBusSubscriber(modid = "vnk_upgradable", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    @OnlyIn(Dist.CLIENT)
    private static class BlockOutlineRenderer_HCAXE {
        @SubscribeEvent
        public static void onRenderWorldLast(RenderLevelStageEvent event) {
            // Drawing happens only at the AFTER_SOLID_BLOCKS stage; every other stage returns
            // here.
            if (!event.getStage().equals(RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS)) return;

            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;
            if (player == null || mc.f_91073_ == null) return;

            ItemStack heldItem = player.m_21205_();
            if (!(heldItem.m_41720_() instanceof HyperchargedAxe)) return;

            assert mc.f_91077_ != null;
            // Only a block hit continues, and the BlockHitResult cast below depends on this check.
            if (!mc.f_91077_.m_6662_().equals(HitResult.Type.BLOCK)) return;

            BlockHitResult target = (BlockHitResult) mc.f_91077_;

            BlockPos startpos = target.m_82425_();

            PoseStack poseStack = event.getPoseStack();

            Vec3 camVec = mc.f_91063_.m_109153_().m_90583_();

            VertexConsumer vertexConsumer = Minecraft.m_91087_().m_91269_().m_110104_().m_6299_(RenderType.m_110504_());

            // Depth testing is turned off before drawing, so the outlines show even where other
            // blocks stand in front of them.
            RenderSystem.disableDepthTest();

            poseStack.m_85836_();

            // The boxes are built from world coordinates, so the negated camera position is
            // applied to the pose first.
            poseStack.m_85837_(-camVec.m_7096_(), -camVec.m_7098_(), -camVec.m_7094_());

            Set<BlockPos> logsToBreak = new HashSet<>();
            // The search runs every frame even when Upgradable.get_is_outline_on() is false; only
            // the drawing depends on the toggle.
            findTreeLogs(mc.f_91073_, startpos, logsToBreak, new HashSet<>());
            if (!player.m_6144_() && Upgradable.get_is_outline_on())
                for (BlockPos pos : logsToBreak)
                    if (!mc.f_91073_.m_8055_(pos).m_60734_().equals(Blocks.f_50016_))
                        LevelRenderer.m_109646_(poseStack, vertexConsumer, new AABB(pos), 1.0f, 1.0f, 1.0f, 1.0f);

            poseStack.m_85849_();
        }

        /**
         * Same cap, log list and visiting order as the server search, but it takes any Level and
         * has the early return below. On the same blocks it therefore gives the same group while
         * m_6144_ is false.
         */
        private static void findTreeLogs(Level level, BlockPos pos, Set<BlockPos> logsToBreak, Set<BlockPos> checked) {
            int logsAmount = Config.HPCAXE_MAX_LOGS.get();
            if (checked.contains(pos) || logsToBreak.size() >= logsAmount) return;
            checked.add(pos);

            BlockState pState = level.m_8055_(pos);
            if (pState.m_60713_(Blocks.f_49999_) || pState.m_60713_(Blocks.f_50000_)
                    || pState.m_60713_(Blocks.f_50001_) || pState.m_60713_(Blocks.f_50002_)
                    || pState.m_60713_(Blocks.f_50003_) || pState.m_60713_(Blocks.f_50004_)
                    || pState.m_60713_(Blocks.f_220832_)) {
                logsToBreak.add(pos);

                assert Minecraft.m_91087_().f_91074_ != null;
                // While the local player's m_6144_ is true the search stops after the first log,
                // so only the start position is collected. The caller also skips drawing in that
                // case.
                if(Minecraft.m_91087_().f_91074_.m_6144_()) return;

                // Check all six directions
                for (BlockPos offset : new BlockPos[]{
                        pos.m_7494_(),  // up
                        pos.m_7495_(),  // down
                        pos.m_122012_(), // north
                        pos.m_122019_(), // south
                        pos.m_122029_(), // east
                        pos.m_122024_()  // west
                }) {
                    findTreeLogs(level, offset, logsToBreak, checked);
                }
            }
        }
    }
}
