// Stand-in for Forge 47 (not the real loader): a supplier that must not return null.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
