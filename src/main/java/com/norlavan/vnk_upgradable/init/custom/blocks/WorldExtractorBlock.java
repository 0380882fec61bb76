/*
 * Binds the world extractor entity to MenuEntityBlock in the same way, with a ticker that forwards
 * each server tick to the entity's tick method.
 */
package com.norlavan.vnk_upgradable.init.custom.blocks;

import com.norlavan.vnk_upgradable.init.BlockEntityInit;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.WorldExtractorBlockEntity;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class WorldExtractorBlock extends MenuEntityBlock<WorldExtractorBlockEntity> {
    public WorldExtractorBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties, WorldExtractorBlockEntity.class, WorldExtractorBlockEntity::new, BlockEntityInit.WORLD_EXTRACTOR::get,
                WorldExtractorBlockEntity::drops, (level, pos, state, blockEntity) -> blockEntity.tick(level, pos, state));
    }
}
