// Stand-in for Minecraft 1.20.1 (not the real game): items asked to be rendered in the world are recorded.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class ItemRenderer {
    /** Every item rendered, in order. */
    public final List<RenderedItem> rendered = new ArrayList<>();

    /** Renders an item in the world: records a copy of the stack and of the pose. */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack,
                          MultiBufferSource buffers, Level level, int seed) {
        rendered.add(new RenderedItem(stack.m_41777_(), context, light, overlay,
                new Matrix4f(poseStack.m_85850_().m_252922_()), buffers, level, seed));
    }

    public record RenderedItem(ItemStack stack, ItemDisplayContext context, int light, int overlay, Matrix4f pose,
                               MultiBufferSource buffers, Level level, int seed) {
        /** Where the item's origin lands after the pose. */
        public Vector3f position() {
            return pose.transformPosition(0, 0, 0, new Vector3f());
        }
    }
}
