/*
 * Draws the altar's render stack as a spinning item above its block each frame, and draws nothing
 * for an empty stack. The pose is pushed, moved to the block's top center plus the block entity's
 * own offsets, turned about the vertical axis by wall-clock time, drawn with the ground display
 * context, then popped.
 */
package com.norlavan.upgradeable.init.custom.blocks.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.norlavan.upgradeable.init.custom.blocks.entity.UpgradingAltarBlockEntity;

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
public class UpgradingAltarBlockEntityRenderer implements BlockEntityRenderer<UpgradingAltarBlockEntity> {
    private final ItemRenderer itemRenderer;

    public UpgradingAltarBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.m_234447_();
    }

    @Override
    public void m_6922_(UpgradingAltarBlockEntity blockEntity, float tickDelta, PoseStack poseStack, MultiBufferSource bufferSource, int light, int overlay) {

        ItemStack stack = blockEntity.getRenderStack();
        if (!stack.m_41619_()) {
            // The push here and the pop at the end keep the translate, rotate and scale local to
            // this item; dropping either leaves the shared pose stack unbalanced.
            poseStack.m_85836_();

            // Center the item
            poseStack.m_85837_(0.5, 1.0, 0.5); // top of block

            // The block entity's offsets are added on top of the (0.5, 1.0, 0.5) anchor.
            poseStack.m_85837_(blockEntity.getRenderX(), blockEntity.getRenderY(), blockEntity.getRenderZ());

            // Rotate over time
            float time = (System.currentTimeMillis() % 5200) / 5200f;
            // time is the position within a 5200 ms cycle, so 2600 ms into a cycle gives 0.5 * 360
            // = 180 degrees; it follows the system clock, not tickDelta.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(time * 360f));


            poseStack.m_85841_(1F,1F,1F);

            Minecraft.m_91087_().m_91291_().m_269128_(stack,ItemDisplayContext.GROUND, light, overlay, poseStack, bufferSource, blockEntity.m_58904_(), 0);

            poseStack.m_85849_();
        }
    }
}
