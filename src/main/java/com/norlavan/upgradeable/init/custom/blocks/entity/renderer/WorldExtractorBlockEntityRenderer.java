/*
 * Draws the extractor's render stack as a small spinning item just below the block's middle, and
 * draws nothing when the stack is empty. The pose is pushed, moved to (0.5, 0.47, 0.5), rotated
 * about the vertical axis by wall-clock time, shrunk, drawn with the ground display context and
 * popped.
 */
package com.norlavan.upgradeable.init.custom.blocks.entity.renderer;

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
    public void m_6922_(WorldExtractorBlockEntity blockEntity, float tickDelta, PoseStack poseStack, MultiBufferSource bufferSource, int light, int overlay) {

        ItemStack stack = blockEntity.getRenderStack();

        if (!stack.m_41619_()) {
            poseStack.m_85836_();

            // Center the item
            poseStack.m_85837_(0.5, 0.47, 0.5); // middle of block

            // Rotate over time
            float time = (System.currentTimeMillis() % 5200) / 5200f;
            // The 5200 ms cycle gives one full turn per 5.2 s; 3900 ms into a cycle is 0.75 * 360
            // = 270 degrees.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(time * 360f));


            // A uniform 0.45 scale draws the item at just under half its ground size.
            poseStack.m_85841_(0.45F,0.45F,0.45F);

            Minecraft.m_91087_().m_91291_().m_269128_(stack,ItemDisplayContext.GROUND, light, overlay, poseStack, bufferSource, blockEntity.m_58904_(), 0);

            poseStack.m_85849_();
        }
    }
}
