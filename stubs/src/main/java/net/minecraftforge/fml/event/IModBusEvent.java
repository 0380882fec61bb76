// Stand-in for Forge 47 (not the real loader): marker for events posted on a mod's own bus.
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
