/*
 * Client-side mod-bus setup that links the mod's registered content to its client code. It covers
 * a sprite-based provider for the lightning particle, screens for three menu types, renderers for
 * three block entity types, and the outline key mapping. Each handler runs when Forge fires the
 * matching registration or setup event.
 */
package com.norlavan.vnk_upgradable.events.client;

import com.norlavan.vnk_upgradable.client.gui.screen.ModuleMakingTableScreen;
import com.norlavan.vnk_upgradable.client.gui.screen.UpgradingAltarScreen;
import com.norlavan.vnk_upgradable.client.gui.screen.WorldExtractorScreen;
import com.norlavan.vnk_upgradable.init.BlockEntityInit;
import com.norlavan.vnk_upgradable.init.KeybindingsInit;
import com.norlavan.vnk_upgradable.init.MenuInit;
import com.norlavan.vnk_upgradable.init.ParticleInit;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.renderer.UpgradingAltarBlockEntityRenderer;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.renderer.UpgradingPylonBlockEntityRenderer;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.renderer.WorldExtractorBlockEntityRenderer;
import com.norlavan.vnk_upgradable.init.custom.particles.LightningParticle;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "vnk_upgradable", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModEventSubscriber {

    /**
     * Left empty; common setup needs nothing here.
     */
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
    }

    @SubscribeEvent
    public static void registerParticleFactories(RegisterParticleProvidersEvent event) {
        // Links the lightning particle type to LightningParticle.Provider, on the engine the event
        // is building.
        event.registerSpriteSet(ParticleInit.LIGHTNING_PARTICLES.get(),
                LightningParticle.Provider::new);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Client setup handlers can run in parallel with other mods, so the screen registrations
        // are queued to run on the main thread.
        event.enqueueWork(() -> {
            // Each call ties a menu type to a screen constructor, so when that menu opens the
            // client builds the matching screen.
            MenuScreens.m_96206_(MenuInit.UPGRADING_ALTAR_MENU.get(), UpgradingAltarScreen::new);
            MenuScreens.m_96206_(MenuInit.WORLD_EXTRACTOR_MENU.get(), WorldExtractorScreen::new);
            MenuScreens.m_96206_(MenuInit.MODULE_MAKING_TABLE_MENU.get(), ModuleMakingTableScreen::new);
        });
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Ties each of the three block entity types to the renderer constructor used to draw it on
        // the client.
        event.registerBlockEntityRenderer(BlockEntityInit.UPGRADING_ALTAR.get(), UpgradingAltarBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(BlockEntityInit.UPGRADING_PYLON.get(), UpgradingPylonBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(BlockEntityInit.WORLD_EXTRACTOR.get(), WorldExtractorBlockEntityRenderer::new);
    }

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        // Registering the mapping makes it show in the controls list and lets ClientModEvents poll
        // its clicks.
        event.register(KeybindingsInit.INSTANCE.viewBlockOutlineKey);
    }
}
