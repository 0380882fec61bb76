// Stand-in for Minecraft 1.20.1 (not the real game): access to dynamic registries; the stand-in holds none.
package net.minecraft.core;

public interface RegistryAccess {
    /** EMPTY. */
    RegistryAccess f_243945_ = new RegistryAccess() {
        @Override public String toString() { return "RegistryAccess.EMPTY"; }
    };
}
