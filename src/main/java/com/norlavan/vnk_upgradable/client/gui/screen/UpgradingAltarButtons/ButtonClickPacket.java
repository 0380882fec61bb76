/*
 * Carries a block position from the client so the server can act on an upgrading altar at that
 * spot. encode writes the position and decode reads it back into a new packet. handle queues the
 * work onto the server thread. There it ignores the request when that chunk isn't loaded or the
 * sender is too far away, and otherwise tells the altar at that position to mark its button
 * pressed.
 */
package com.norlavan.vnk_upgradable.client.gui.screen.UpgradingAltarButtons;

import com.norlavan.vnk_upgradable.init.custom.blocks.entity.UpgradingAltarBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class ButtonClickPacket {

    private final BlockPos pos;

    public ButtonClickPacket(BlockPos pos) {
        this.pos = pos;
    }

    public static void encode(ButtonClickPacket msg, FriendlyByteBuf buffer) {
        buffer.m_130064_(msg.pos);
    }

    public static ButtonClickPacket decode(FriendlyByteBuf buffer) {
        return new ButtonClickPacket(buffer.m_130135_());
    }

    public static void handle(ButtonClickPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                Level level = player.m_9236_();
                // 64 is compared with a squared distance, so a sender more than 8 blocks from the
                // block's center is ignored.
                if (!level.m_46749_(msg.pos) || player.m_20238_(msg.pos.m_252807_()) > 64.0D) {
                    return;
                }
                BlockEntity blockEntity = level.m_7702_(msg.pos);
                if (blockEntity instanceof UpgradingAltarBlockEntity altar) {
                    altar.set_is_button_pressed(level);
                }
            }
        });
        context.setPacketHandled(true);
    }
}
