/*
 * Declares the mod's block entity types in a deferred register and attaches that register to an
 * event bus. Each entry pairs a block entity constructor with the matching block from BlockInit.
 * The lambdas delay each BlockInit get() call until the suppliers run, so those blocks must
 * already be registered by then.
 */
package com.norlavan.vnk_upgradable.init;

import com.norlavan.vnk_upgradable.init.custom.blocks.entity.ModuleMakingTableBlockEntity;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.UpgradingAltarBlockEntity;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.UpgradingPylonBlockEntity;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.WorldExtractorBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BlockEntityInit
{
    /**
     * Entries here are only created after register(IEventBus) has attached this register to the
     * mod bus. Until then the RegistryObject fields hold no value.
     */
    public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "vnk_upgradable");

    //Tager den block vi lige har lavet
    public static final RegistryObject<BlockEntityType<UpgradingAltarBlockEntity>> UPGRADING_ALTAR = REGISTRY.register("upgrading_altar_block", () ->
            BlockEntityType.Builder.m_155273_(UpgradingAltarBlockEntity::new,
                    BlockInit.UPGRADING_ALTAR_BLOCK.get()).m_58966_(null));

    /**
     * Each registry name repeats the id of the block it is bound to in BlockInit, one type per
     * block.
     */
    public static final RegistryObject<BlockEntityType<UpgradingPylonBlockEntity>> UPGRADING_PYLON = REGISTRY.register("upgrading_pylon_block", () ->
            BlockEntityType.Builder.m_155273_(UpgradingPylonBlockEntity::new,
                    BlockInit.UPGRADING_PYLON_BLOCK.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<WorldExtractorBlockEntity>> WORLD_EXTRACTOR = REGISTRY.register("world_extractor_block", () ->
            BlockEntityType.Builder.m_155273_(WorldExtractorBlockEntity::new,
                    BlockInit.WORLD_EXTRACTOR_BLOCK.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<ModuleMakingTableBlockEntity>> MODULE_MAKING_TABLE = REGISTRY.register("module_making_table_block", () ->
            BlockEntityType.Builder.m_155273_(ModuleMakingTableBlockEntity::new,
                    BlockInit.MODULE_MAKING_TABLE_BLOCK.get()).m_58966_(null));

    /**
     * Call this once with the mod event bus during setup. Without it, none of the four types is
     * registered.
     */
    public static void register(IEventBus eventBus)
    {
        REGISTRY.register(eventBus);
    }
}
