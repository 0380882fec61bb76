/*
 * Declares one simple particle type, lightning_particle, in a deferred register.
 * register(IEventBus) attaches the register to the mod bus, so the type exists once registration
 * runs.
 */
package com.norlavan.vnk_upgradable.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ParticleInit
{
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "vnk_upgradable");
    /**
     * Holds no value until PARTICLE_TYPES has been registered on the bus.
     */
    public static final RegistryObject<SimpleParticleType> LIGHTNING_PARTICLES = PARTICLE_TYPES.register("lightning_particle",
            () -> new SimpleParticleType(true));

    public static void register(IEventBus eventBus)
    {
        PARTICLE_TYPES.register(eventBus);
    }
}
