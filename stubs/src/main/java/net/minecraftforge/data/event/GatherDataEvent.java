// Stand-in for Forge 47 (not the real loader): posted on the mod bus by a data run so mods add their providers to the generator.
package net.minecraftforge.data.event;

import net.minecraft.data.DataGenerator;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class GatherDataEvent extends Event implements IModBusEvent {
    private final DataGenerator generator;
    private final boolean server;

    public GatherDataEvent(DataGenerator generator, boolean server, boolean client) {
        this.generator = generator;
        this.server = server;
    }

    public DataGenerator getGenerator() { return generator; }

    /** Whether server data (data packs: loot modifiers, recipes, tags) is generated. */
    public boolean includeServer() { return server; }
}
