// Stand-in for Minecraft 1.20.1 (not the real game): makes a block entity renderer from a context.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    class Context {
        private final ItemRenderer itemRenderer;

        public Context(ItemRenderer itemRenderer, EntityRenderDispatcher entityRenderDispatcher) {
            this.itemRenderer = itemRenderer;
        }

        /** The item renderer. */
        public ItemRenderer m_234447_() {
            return itemRenderer;
        }
    }
}
