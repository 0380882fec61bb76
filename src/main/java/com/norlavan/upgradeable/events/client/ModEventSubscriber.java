package com.norlavan.upgradeable.events.client;

import com.norlavan.vnk_upgradable.init.ParticleInit;
import com.norlavan.vnk_upgradable.init.custom.particles.LightningParticle;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleType;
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


        @SubscribeEvent
        public static void registerParticleFactories(final RegisterParticleProvidersEvent event) {
                // Creates the lightning particles through LightningParticle.Provider. The raw cast
                // is there to satisfy the method's signature.
                Minecraft.m_91087_().f_91061_.m_107378_(
                        (ParticleType) ParticleInit.LIGHTNING_PARTICLES.get(), LightningParticle.Provider::new);
        }
}
