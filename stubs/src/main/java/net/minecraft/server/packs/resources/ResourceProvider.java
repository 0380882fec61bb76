// Stand-in for Minecraft 1.20.1 (not the real game): looks resources up by id.
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;

import java.util.Optional;

public interface ResourceProvider {
    /** getResource. */
    Optional<Resource> m_213713_(ResourceLocation id);
}
