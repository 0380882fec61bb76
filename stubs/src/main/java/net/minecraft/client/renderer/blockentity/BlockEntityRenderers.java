// Stand-in for Minecraft 1.20.1 (not the real game): registered renderer providers, and rendering a block entity through them.
package net.minecraft.client.renderer.blockentity;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderers {
    /** Providers by block entity type. */
    public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    /** Renderers made so far (one per type, made on first use). */
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> RENDERERS = new LinkedHashMap<>();

    /** Registers a provider for a type (a later one replaces an earlier one). */
    public static <T extends BlockEntity> void m_173590_(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
        RENDERERS.remove(type);
    }

    /** The renderer for a type, made from its provider on first use; null if none is registered. */
    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity> BlockEntityRenderer<T> getRenderer(BlockEntityType<T> type) {
        BlockEntityRenderer<?> r = RENDERERS.get(type);
        if (r == null) {
            BlockEntityRendererProvider<?> p = PROVIDERS.get(type);
            if (p == null) return null;
            Minecraft mc = Minecraft.m_91087_();
            r = p.create(new BlockEntityRendererProvider.Context(mc.m_91291_(), mc.m_91290_()));
            RENDERERS.put(type, r);
        }
        return (BlockEntityRenderer<T>) r;
    }

    /** Renders a block entity with its type's renderer; false if its type has none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean render(BlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffers) {
        BlockEntityRenderer renderer = getRenderer((BlockEntityType) blockEntity.m_58903_());
        if (renderer == null) return false;
        renderer.m_6922_(blockEntity, partialTick, poseStack, buffers, 0xF000F0, 0);
        return true;
    }
}
