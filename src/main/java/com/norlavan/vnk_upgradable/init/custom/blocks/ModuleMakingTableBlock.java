/*
 * Binds the module making table entity to MenuEntityBlock: its class, constructor, registered type
 * and drop action, plus a ticker that forwards each tick to the entity's tick method.
 */
package com.norlavan.vnk_upgradable.init.custom.blocks;

import com.norlavan.vnk_upgradable.init.BlockEntityInit;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.ModuleMakingTableBlockEntity;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class ModuleMakingTableBlock extends MenuEntityBlock<ModuleMakingTableBlockEntity> {
    public ModuleMakingTableBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties, ModuleMakingTableBlockEntity.class, ModuleMakingTableBlockEntity::new, BlockEntityInit.MODULE_MAKING_TABLE::get,
                ModuleMakingTableBlockEntity::drops, (level, pos, state, blockEntity) -> blockEntity.tick(level, pos, state));
    }
}
