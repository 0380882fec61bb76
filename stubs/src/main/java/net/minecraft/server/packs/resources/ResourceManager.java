// Stand-in for Minecraft 1.20.1 (not the real game): a resource provider that can also list resources.
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;

import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public interface ResourceManager extends ResourceProvider {
    /** getNamespaces. */
    Set<String> m_7187_();

    /** listResources(folder, filter): every resource under <namespace>/<folder>/ whose id passes the filter, by id (path includes the folder). */
    Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter);
}
