// Stand-in for Forge 47 (not the real Forge): mod-bus event where client particle providers are registered.
package net.minecraftforge.client.event;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterParticleProvidersEvent extends Event implements IModBusEvent {
    public RegisterParticleProvidersEvent(ParticleEngine particleEngine) {
    }
}
