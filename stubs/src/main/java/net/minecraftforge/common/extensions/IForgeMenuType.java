// Stand-in for Forge 47 (not the real loader): makes a menu type whose client menus are built from extra data.
package net.minecraftforge.common.extensions;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.network.IContainerFactory;

public interface IForgeMenuType<T> {
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        return new MenuType<T>(factory) {
            @Override
            public T create(int windowId, Inventory playerInv, FriendlyByteBuf extraData) {
                return factory.create(windowId, playerInv, extraData);
            }
        };
    }

    T create(int windowId, Inventory playerInv, FriendlyByteBuf extraData);
}
