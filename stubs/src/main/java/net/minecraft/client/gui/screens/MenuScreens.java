// Stand-in for Minecraft 1.20.1 (not the real game): screen constructors by menu type; builds the screen when a menu opens on the client.
package net.minecraft.client.gui.screens;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    /** Constructors by menu type. */
    public static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new LinkedHashMap<>();

    /** Binds a screen constructor to a menu type (a later one replaces an earlier one). */
    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void m_96206_(
            MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        SCREENS.put(type, constructor);
    }

    /**
     * Stand-in: opens the screen bound to the client menu's type, built from that menu; the menu becomes the client
     * player's open menu. Returns false (and opens nothing) when no screen is bound.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends AbstractContainerMenu> boolean openScreen(T clientMenu, Inventory inventory, Component title) {
        ScreenConstructor constructor = SCREENS.get(clientMenu.m_6772_());
        if (constructor == null) return false;
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null) minecraft.f_91074_.f_36096_ = clientMenu;
        Screen screen = constructor.create(clientMenu, inventory, title);
        minecraft.m_91152_(screen);
        return true;
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
        U create(T menu, Inventory inventory, Component title);
    }
}
