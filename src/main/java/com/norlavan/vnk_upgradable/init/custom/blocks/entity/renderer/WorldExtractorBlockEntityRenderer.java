/*
 * Draws the block entity's render stack each frame, rotating and reduced to 0.45 on every axis,
 * whenever getRenderStack gives a non-empty stack. It follows the same order of pose calls as the
 * altar renderer. It uses only a fixed (0.5, 0.47, 0.5) offset with no per-entity offset, and then
 * draws in the GROUND context with the level from m_58904_.
 */
package com.norlavan.vnk_upgradable.init.custom.blocks.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.WorldExtractorBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class WorldExtractorBlockEntityRenderer implements BlockEntityRenderer<WorldExtractorBlockEntity> {
    private final ItemRenderer itemRenderer;

    public WorldExtractorBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.m_234447_();
    }

    @Override
    public void m_6922_(WorldExtractorBlockEntity blockEntity, float tickDelta, PoseStack poseStack,
            MultiBufferSource bufferSource, int light, int overlay) {
        ItemStack stack = blockEntity.getRenderStack();
        
        if (!stack.m_41619_()) {
            // Matched by the m_85849_ call at the end of this branch, so both run only for a
            // non-empty stack.
            poseStack.m_85836_();
            poseStack.m_85837_(0.5, 0.47, 0.5); // Rendering coordinates
            
            // The angle rises from 0 to just under 360 over each 5200 ms; 1300 ms into a cycle
            // gives 0.25 and 90 degrees. The period and formula match the altar renderer, so both
            // show the same angle at the same moment.
            float time = (System.currentTimeMillis() % 5200L) / 5200f;
            poseStack.m_252781_(Axis.f_252436_.m_252977_(time * 360));
            poseStack.m_85841_(0.45f, 0.45f, 0.45f); // Scale 1 is default 0.45 looks nice aswell
            Minecraft.m_91087_().m_91291_().m_269128_(stack, 
                ItemDisplayContext.GROUND,
                light, 
                overlay,
                poseStack,
                bufferSource,
                blockEntity.m_58904_(),
                0);
            
            poseStack.m_85849_();
        }
    }
}
