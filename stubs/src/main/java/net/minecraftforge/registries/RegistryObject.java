// Stand-in for Forge 47 (not the real loader): a handle to a registry entry that is filled in when it is registered.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final ResourceKey<? extends Registry<?>> registryKey;
    private T value;

    RegistryObject(ResourceLocation name, ResourceKey<? extends Registry<?>> registryKey) {
        this.name = name;
        this.registryKey = registryKey;
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, IForgeRegistry<T> registry) {
        return new RegistryObject<>(name, registry.getRegistryKey());
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, ResourceKey<? extends Registry<T>> registryKey, String modid) {
        return new RegistryObject<>(name, registryKey);
    }

    /** Throws NullPointerException("Registry Object not present: <id>") before the entry is registered. */
    @Override
    public T get() {
        T v = lookup();
        Objects.requireNonNull(v, () -> "Registry Object not present: " + name);
        return v;
    }

    /**
     * Unlike Forge, where the value is filled in only when references are updated after
     * registration, this stub queries the registry on demand and caches the first non-null result,
     * which is never cleared afterwards.
     */
    @SuppressWarnings("unchecked")
    private T lookup() {
        if (value == null) {
            Object found = ForgeRegistries.byKey((ResourceKey<Registry<Object>>) registryKey).getValue(name);
            if (found != null) value = (T) found;
        }
        return value;
    }

    void updateReference(T value) {
        this.value = value;
    }

    public ResourceLocation getId() {
        return name;
    }

    @SuppressWarnings("unchecked")
    public ResourceKey<T> getKey() {
        return ResourceKey.m_135785_((ResourceKey<Registry<T>>) (ResourceKey<?>) registryKey, name);
    }

    public boolean isPresent() {
        return lookup() != null;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (isPresent()) consumer.accept(get());
    }

    public T orElse(T other) {
        return isPresent() ? get() : other;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RegistryObject<?> r && r.name.equals(name) && r.registryKey.m_135782_().equals(registryKey.m_135782_());
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "RegistryObject[" + name + "]";
    }
}
