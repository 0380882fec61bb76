// Stand-in for Minecraft 1.20.1 (not the real game): marker type for registries (used as a ResourceKey type argument).
package net.minecraft.core;

public interface Registry<T> {
}
