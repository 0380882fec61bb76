/*
 * Client-to-server message carrying a block position: encode writes it, decode reads it back, and
 * handle presses the altar's button on the server thread. The position comes from the sender, so
 * handle checks it before acting.
 */
package com.norlavan.upgradeable.client.gui.screen.UpgradingAltarButtons;

import com.norlavan.upgradeable.init.custom.blocks.entity.UpgradingAltarBlockEntity;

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

    public static void encode(ButtonClickPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
    }

    public static ButtonClickPacket decode(FriendlyByteBuf buf) {
        return new ButtonClickPacket(buf.m_130135_());
    }

    public static void handle(ButtonClickPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // getSender is null when the packet arrives on a client, so nothing happens there.
            if (player != null) {
                Level level = player.m_9236_();
                // Drops the request when m_46749_ is false for the position, or when m_20275_ for
                // the block centre (coordinates plus 0.5) exceeds 64.0.
                if (!level.m_46749_(msg.pos)
                        || player.m_20275_(msg.pos.m_123341_() + 0.5D, msg.pos.m_123342_() + 0.5D,
                                msg.pos.m_123343_() + 0.5D) > 64.0D) {
                    return;
                }
                BlockEntity be = level.m_7702_(msg.pos);
                // Any other block entity, or none, leaves the request ignored.
                if (be instanceof UpgradingAltarBlockEntity myBlockEntity) {
                    myBlockEntity.set_is_button_pressed(level);
                }
            }
        });
        context.setPacketHandled(true);
    }
}
