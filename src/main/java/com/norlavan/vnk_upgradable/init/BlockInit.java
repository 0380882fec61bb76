/*
 * Registers the mod's blocks under the vnk_upgradable namespace. Each supplier starts its
 * properties from an existing block in Blocks and chains further property calls. Forge runs these
 * suppliers only when it fills the block registry, so the RegistryObject fields stay empty until
 * then. BlockEntityInit and ItemInit read these fields inside their own suppliers, which ties
 * block entities and block items to these same blocks.
 */
package com.norlavan.vnk_upgradable.init;

import com.norlavan.vnk_upgradable.init.custom.blocks.ChargedFarmlandBlock;
import com.norlavan.vnk_upgradable.init.custom.blocks.ModuleMakingTableBlock;
import com.norlavan.vnk_upgradable.init.custom.blocks.UpgradingAltarBlock;
import com.norlavan.vnk_upgradable.init.custom.blocks.UpgradingPylonBlock;
import com.norlavan.vnk_upgradable.init.custom.blocks.WorldExtractorBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BlockInit {
    //Det her objekt holder styr på alle blokke
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "vnk_upgradable");

    //Registrere en ny blok som er upgrading altaret
    public static final RegistryObject<Block> UPGRADING_ALTAR_BLOCK = BLOCKS.register("upgrading_altar_block", () -> new UpgradingAltarBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50201_).m_60955_().m_60977_()));

    //Registrere en ny blok som er upgrading pylonen
    public static final RegistryObject<Block> UPGRADING_PYLON_BLOCK = BLOCKS.register("upgrading_pylon_block", () -> new UpgradingPylonBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50074_).m_60955_()));

    /**
     * Uses the same base block and the same property chain as MODULE_MAKING_TABLE_BLOCK below.
     */
    public static final RegistryObject<Block> WORLD_EXTRACTOR_BLOCK = BLOCKS.register("world_extractor_block", () -> new WorldExtractorBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50228_).m_60955_().m_60977_()));

    public static final RegistryObject<Block> MODULE_MAKING_TABLE_BLOCK = BLOCKS.register("module_making_table_block", () -> new ModuleMakingTableBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50228_).m_60955_().m_60977_()));

    /**
     * Both ore blocks are plain Block instances with no custom class. ItemInit reuses the ids
     * charged_ore and deepslate_charged_ore for their block items.
     */
    public static final RegistryObject<Block> CHARGED_ORE_BLOCK = BLOCKS.register("charged_ore",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50089_).m_280606_()));

    public static final RegistryObject<Block> DEEPSLATE_CHARGED_ORE_BLOCK = BLOCKS.register("deepslate_charged_ore",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_152474_).m_280606_()));

    /**
     * Has its own class but, like the ores, no block entity type in BlockEntityInit.
     */
    public static final RegistryObject<Block> CHARGED_FARMLAND = BLOCKS.register("charged_farmland_block", () -> new ChargedFarmlandBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50093_).m_280606_().m_60977_()));
}
