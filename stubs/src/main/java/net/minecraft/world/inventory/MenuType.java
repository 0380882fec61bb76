// Stand-in for Minecraft 1.20.1 (not the real game): a registered kind of menu with its client-side factory.
package net.minecraft.world.inventory;

import org.jetbrains.annotations.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuType.MenuSupplier<T> constructor;

    public MenuType(MenuType.MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    /**
     * Stand-in hook (shared contract): builds the client-side menu from the extra data the server
     * wrote. The base type ignores the data; Forge's factory-backed subclass overrides this.
     */
    public T create(int containerId, Inventory inventory, @Nullable FriendlyByteBuf extra) {
        return constructor.create(containerId, inventory);
    }

    @Override
    public String toString() {
        return "MenuType@" + Integer.toHexString(System.identityHashCode(this));
    }

    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
