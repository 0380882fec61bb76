package com.norlavan.upgradeable.events.client;

import com.norlavan.vnk_upgradable.init.ParticleInit;
import com.norlavan.vnk_upgradable.init.custom.particles.LightningParticle;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "vnk_upgradable",
        bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEventSubscriber {
        @SubscribeEvent
        public static void onCommonSetup(FMLCommonSetupEvent event) {
                // Packets are registered during common setup so both sides get the same ids.
                ModPackets.register();
        }


        // Client only: a dedicated server strips this handler, so the class loads there and
        // common setup still registers the packets.
        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void registerParticleFactories(final RegisterParticleProvidersEvent event) {
                // Creates the lightning particles through LightningParticle.Provider, on the
                // engine the event is building.
                event.registerSpriteSet(
                        ParticleInit.LIGHTNING_PARTICLES.get(), LightningParticle.Provider::new);
        }
}
