package com.norlavan.vnk_upgradable.events.client;

import com.norlavan.vnk_upgradable.init.ParticleInit;
import com.norlavan.vnk_upgradable.init.custom.particles.LightningParticle;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Registered on the mod bus for the client dist only.
 */
@Mod.EventBusSubscriber(modid = "vnk_upgradable", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModEventSubscriber {

    /**
     * Empty handler; common setup does nothing here.
     */
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
    }

    @SubscribeEvent
    public static void registerParticleFactories(RegisterParticleProvidersEvent event) {
        // Links the lightning particle type to LightningParticle.Provider. The cast to the raw
        // ParticleType is what lets this call accept the registry object.
        Minecraft.m_91087_().f_91061_.m_107378_((ParticleType) ParticleInit.LIGHTNING_PARTICLES.get(),
                LightningParticle.Provider::new);
    }
}
