/*
 * Renders a pylon's stored item spinning at the block's middle and, when that item is the
 * world-essence item, spawns particles around the block. Particle spawning happens on every render
 * call and is checked before the empty-stack test, so it is not tied to the drawing. The drawing
 * path pushes the pose, moves to (0.5, 0.4, 0.5), rotates by wall-clock time, draws with the
 * ground display context and pops again.
 */
package com.norlavan.upgradeable.init.custom.blocks.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.norlavan.vnk_upgradable.init.ItemInit;
import com.norlavan.upgradeable.init.custom.blocks.entity.UpgradingPylonBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class UpgradingPylonBlockEntityRenderer implements BlockEntityRenderer<UpgradingPylonBlockEntity> {
    private final ItemRenderer itemRenderer;

    public UpgradingPylonBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.m_234447_();
    }

    @Override
    public void m_6922_(UpgradingPylonBlockEntity blockEntity, float tickDelta, PoseStack poseStack, MultiBufferSource bufferSource, int light, int overlay) {

        ItemStack stack = blockEntity.getStoredItem();
        // Integer block coordinates; the particle positions below add fractional offsets to these.
        int x_pos = blockEntity.m_58899_().m_123341_();
        int y_pos = blockEntity.m_58899_().m_123342_();
        int z_pos = blockEntity.m_58899_().m_123343_();

        if (stack.m_41720_().equals(ItemInit.WORLD_ESSENCE.get())) {
            // Six points near the block center, at heights from 0.4 to 0.8 and at 0.4 or 0.7 along
            // x and z, each with a tiny upward motion of 1.0E-4; they are spawned again every time
            // this method runs.
            blockEntity.m_58904_().m_7106_(ParticleTypes.f_123745_, x_pos + 0.5, y_pos + 0.4, z_pos + 0.5, 0.0, 1.0E-4, 0.0);
            blockEntity.m_58904_().m_7106_(ParticleTypes.f_123745_, x_pos + 0.5, y_pos + 0.8, z_pos + 0.5, 0.0, 1.0E-4, 0.0);
            blockEntity.m_58904_().m_7106_(ParticleTypes.f_123745_, x_pos + 0.7, y_pos + 0.5, z_pos + 0.5, 0.0, 1.0E-4, 0.0);
            blockEntity.m_58904_().m_7106_(ParticleTypes.f_123745_, x_pos + 0.4, y_pos + 0.5, z_pos + 0.5, 0.0, 1.0E-4, 0.0);
            blockEntity.m_58904_().m_7106_(ParticleTypes.f_123745_, x_pos + 0.5, y_pos + 0.5, z_pos + 0.7, 0.0, 1.0E-4, 0.0);
            blockEntity.m_58904_().m_7106_(ParticleTypes.f_123745_, x_pos + 0.5, y_pos + 0.5, z_pos + 0.4, 0.0, 1.0E-4, 0.0);

            // Only when the level is a ServerLevel: prints a marker line and sends five particles
            // at the block's integer corner, with zero spread and a speed of 1.0.
            if (blockEntity.m_58904_() instanceof ServerLevel serverLevel) {
                System.out.println("DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");
                serverLevel.m_8767_(ParticleTypes.f_123745_, x_pos, y_pos, z_pos, 5, 0.0D, 0.0D, 0.0D, 1.0D);
            }
        }

        if (!stack.m_41619_()) {
            // Push and the pop below must stay paired so the translate and rotate do not leak into
            // later rendering.
            poseStack.m_85836_();

            // Center the item
            poseStack.m_85837_(0.5, 0.4, 0.5); // middle of block

            // Rotate over time
            float time = (System.currentTimeMillis() % 5200) / 5200f;
            // Same 5200 ms rotation cycle: 1300 ms into a cycle the angle is 0.25 * 360 = 90
            // degrees.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(time * 360f));


            poseStack.m_85841_(1F,1F,1F);

            Minecraft.m_91087_().m_91291_().m_269128_(stack,ItemDisplayContext.GROUND, light, overlay, poseStack, bufferSource, blockEntity.m_58904_(), 0);

            poseStack.m_85849_();
        }
    }
}
