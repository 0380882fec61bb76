/*
 * Checks that the test boot builds the mod and fills the Forge registries with its parts. It also
 * checks that the common config file sets the axe log cap, that the creative tab lists its items
 * in a fixed order, and that each of four placed blocks gets its block entity. All tests share the
 * one booted server from Boot.get().
 */
package com.norlavan.vnk_upgradable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.norlavan.vnk_upgradable.init.BlockEntityInit;
import com.norlavan.vnk_upgradable.init.BlockInit;
import com.norlavan.vnk_upgradable.init.CreativeTabInit;
import com.norlavan.vnk_upgradable.init.ItemInit;
import com.norlavan.vnk_upgradable.init.MenuInit;
import com.norlavan.vnk_upgradable.init.ParticleInit;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.ModuleMakingTableBlockEntity;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.UpgradingAltarBlockEntity;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.UpgradingPylonBlockEntity;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.WorldExtractorBlockEntity;
import com.norlavan.vnk_upgradable.recipe.ModRecipes;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import host.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    private static final Boot BOOT = Boot.get();

    private static ResourceLocation id(String path) {
        return new ResourceLocation("vnk_upgradable", path);
    }

    /**
     * Checks that the register holds exactly count entries, and that looking up each entry's id in
     * the registry returns that very same object; the id is the failure message.
     */
    private static <T> void assertRegistered(DeferredRegister<T> register, IForgeRegistry<? super T> registry, int count) {
        assertEquals(count, register.getEntries().size());
        for (RegistryObject<T> entry : register.getEntries()) {
            assertSame(entry.get(), registry.getValue(entry.getId()), entry.getId().toString());
        }
    }

    @Test
    void bootConstructsTheModAndRegistersItsParts() {
        assertInstanceOf(Upgradable.class, BOOT.modInstance);
        assertSame(ParticleInit.LIGHTNING_PARTICLES.get(), ForgeRegistries.PARTICLE_TYPES.getValue(id("lightning_particle")));
        assertSame(ModRecipes.VNK_UPGRADING_SERIALIZER.get(), ForgeRegistries.RECIPE_SERIALIZERS.getValue(id("vnk_upgrading")));
        assertSame(ModRecipes.EXTRACTING_SERIALIZER.get(), ForgeRegistries.RECIPE_SERIALIZERS.getValue(id("extracting")));
        assertSame(ModRecipes.MODULE_MAKING_SERIALIZER.get(), ForgeRegistries.RECIPE_SERIALIZERS.getValue(id("module_making")));
        // These counts must change whenever an entry is added to or removed from one of these
        // registers.
        assertRegistered(BlockInit.BLOCKS, ForgeRegistries.BLOCKS, 7);
        assertRegistered(ItemInit.ITEMS, ForgeRegistries.ITEMS, 32);
        assertRegistered(BlockEntityInit.REGISTRY, ForgeRegistries.BLOCK_ENTITY_TYPES, 4);
        assertRegistered(MenuInit.MENUS, ForgeRegistries.MENU_TYPES, 3);
    }

    @Test
    void configFileSetsTheAxeCap(@TempDir Path gameDir) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        // Only the axe cap is set in the file, which sits under gameDir/config.
        Files.writeString(gameDir.resolve("config/vnk_upgradable-common.toml"), "hpcaxe_max_logs = 12\n");
        try {
            // Reloading from the temporary game directory lets 12 replace the default.
            Boot.loadConfigs(gameDir);
            assertEquals(12, Config.HPCAXE_MAX_LOGS.get());
        } finally {
            // Reloading from a directory with no config restores the default of 64, asserted
            // below, so other tests don't see 12; the finally block makes this happen even when
            // the assert fails.
            Boot.loadConfigs(gameDir.resolve("none"));
        }
        assertEquals(64, Config.HPCAXE_MAX_LOGS.get());
    }

    @Test
    void tabListsItemsInItemInitOrder() {
        // Turns the tab contents into registry paths, in the order the tab builds them.
        List<String> shown = CreativeTabInit.VNK_UPGRADABLE_TAB.get().buildContents().stream()
                .map(stack -> ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_())
                .collect(Collectors.toList());
        // The list holds 27 names, fewer than the 32 registered items, so not every item is
        // expected in the tab.
        assertEquals(List.of("upgrading_altar_block", "upgrading_pylon_block", "world_extractor_block",
                "module_making_table_block", "charged_ore", "deepslate_charged_ore", "charged_sword",
                "charged_pickaxe", "charged_axe", "charged_shovel", "charged_hoe", "hypercharged_sword",
                "hypercharged_pickaxe", "hypercharged_axe", "hypercharged_shovel", "hypercharged_hoe",
                "charged_helmet", "charged_chestplate", "charged_leggings", "charged_boots", "world_essence",
                "charged_shard", "circuit", "module_of_durability", "module_of_order", "obsidian_rod", "case"), shown);
    }

    @Test
    void placedBlocksGetTheirBlockEntities() {
        ServerLevel level = BOOT.level;
        List<RegistryObject<Block>> blocks = List.of(BlockInit.UPGRADING_ALTAR_BLOCK, BlockInit.UPGRADING_PYLON_BLOCK,
                BlockInit.WORLD_EXTRACTOR_BLOCK, BlockInit.MODULE_MAKING_TABLE_BLOCK);
        // Blocks and block entity classes are paired by index.
        List<Class<?>> entities = List.of(UpgradingAltarBlockEntity.class, UpgradingPylonBlockEntity.class,
                WorldExtractorBlockEntity.class, ModuleMakingTableBlockEntity.class);
        for (int i = 0; i < blocks.size(); i++) {
            // Each block gets its own spot, with x from 100 to 103, so no placement overwrites
            // another.
            BlockPos pos = new BlockPos(100 + i, 64, 100);
            level.m_7731_(pos, blocks.get(i).get().m_49966_(), 3);
            // The block entity at the spot must be of the paired class.
            assertInstanceOf(entities.get(i), level.m_7702_(pos));
        }
    }
}
