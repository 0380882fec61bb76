package com.norlavan.upgradeable.events.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.core.BlockPos;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;

/**
 * Subscribed handler. No stage is checked, so it runs for every stage the event fires with.
 */
public class LineRenderer {
    @SubscribeEvent
    public static void onRenderLevelLast(RenderLevelStageEvent event) {
        // These positions are fixed. Adding 0.5 to each coordinate moves a vertex by half a block,
        // e.g. 10 becomes 10.5.
        BlockPos block1 = new BlockPos(10, 64, 10);
        BlockPos block2 = new BlockPos(15, 64, 15);
        PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.lineWidth(2.0F);
        Matrix4f projectionMatrix = event.getProjectionMatrix();
        RenderSystem.setProjectionMatrix(projectionMatrix, null);

        // Opaque yellow: red 1, green 1, blue 0, alpha 1.
        GL11.glColor4f(1.0F, 1.0F, 0.0F, 1.0F);

        // Draw a line between the two blocks
        GL11.glVertex3d(
                block1.m_123341_() + 0.5, block1.m_123342_() + 0.5, block1.m_123343_() + 0.5);
        GL11.glVertex3d(
                block2.m_123341_() + 0.5, block2.m_123342_() + 0.5, block2.m_123343_() + 0.5);

        GL11.glEnd();
        poseStack.m_85849_();
    }
}
