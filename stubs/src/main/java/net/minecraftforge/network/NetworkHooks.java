// Stand-in for Forge 47 (not the real loader): opens a menu on the server and the matching client menu (and screen) built from extra data.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier) {
        openScreen(player, containerSupplier, buf -> { });
    }

    /** The extra data is the block position. */
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, BlockPos pos) {
        openScreen(player, containerSupplier, buf -> buf.m_130064_(pos));
    }

    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.f_36096_ != player.f_36095_) player.m_6915_();
        int id = player.m_9217_();
        AbstractContainerMenu serverMenu = containerSupplier.m_7208_(id, player.m_150109_(), player);
        if (serverMenu == null) return;
        player.f_36096_ = serverMenu;

        FriendlyByteBuf extra = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extra);
        if (extra.readableBytes() > 32600) {
            throw new IllegalArgumentException("Invalid PacketBuffer for openGui, found " + extra.readableBytes() + " bytes");
        }

        // Forge sends an opening packet to the client and posts PlayerContainerEvent.Open. This
        // stub posts no event. Instead it builds the client menu and screen here, and only when
        // the player is the locally paired one.
        Player client = LocalConnection.clientPlayer();
        if (client == null || LocalConnection.serverPlayer() != player) {
            serverMenu.m_38946_();
            return;
        }
        MenuType<?> type = serverMenu.m_6772_();
        if (type == null) {
            throw new IllegalStateException("Menu " + serverMenu.getClass().getName() + " has no menu type to build the client side from");
        }
        // the client reads a copy of what went over the wire
        byte[] bytes = new byte[extra.readableBytes()];
        extra.readBytes(bytes);
        FriendlyByteBuf received = new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes));
        AbstractContainerMenu clientMenu = type.create(id, client.m_150109_(), received);
        client.f_36096_ = clientMenu;
        serverMenu.pairClientMenu(clientMenu);
        MenuScreens.openScreen(clientMenu, client.m_150109_(), containerSupplier.m_5446_());
    }
}
