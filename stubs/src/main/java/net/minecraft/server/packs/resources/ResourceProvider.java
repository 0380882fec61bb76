// Stand-in for Minecraft 1.20.1 (not the real game): looks resources up by id.
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

public interface ResourceProvider {
    /** getResource. */
    Optional<Resource> m_213713_(ResourceLocation id);

    /** getResourceOrThrow. */
    default Resource m_215593_(ResourceLocation id) throws FileNotFoundException {
        return m_213713_(id).orElseThrow(() -> new FileNotFoundException(id.toString()));
    }

    /** open. */
    default InputStream m_215595_(ResourceLocation id) throws IOException { return m_215593_(id).m_215507_(); }
}
