package com.norlavan.upgradeable.events.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.joml.Matrix4f;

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
        // The game's projection and vertex sorting are saved here and put back after the line.
        RenderSystem.backupProjectionMatrix();
        RenderSystem.setProjectionMatrix(projectionMatrix, null);

        // Opaque yellow: red 1, green 1, blue 0, alpha 1. The game's core GL profile has no
        // immediate mode, so the line goes through the shared buffer and the position-colour
        // shader.
        RenderSystem.setShader(GameRenderer::m_172811_);
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);

        // Draw a line between the two blocks
        buffer.m_5483_(
                block1.m_123341_() + 0.5, block1.m_123342_() + 0.5, block1.m_123343_() + 0.5).m_85950_(1.0F, 1.0F, 0.0F, 1.0F).m_5752_();
        buffer.m_5483_(
                block2.m_123341_() + 0.5, block2.m_123342_() + 0.5, block2.m_123343_() + 0.5).m_85950_(1.0F, 1.0F, 0.0F, 1.0F).m_5752_();

        Tesselator.m_85913_().m_85914_();
        RenderSystem.restoreProjectionMatrix();
        poseStack.m_85849_();
    }
}
