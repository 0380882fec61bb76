// Stand-in for Minecraft 1.20.1 (not the real game): the block-entity sync packet (position, type and the block entity's update tag).
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

import java.util.function.Function;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final BlockPos pos;
    private final BlockEntityType<?> type;
    private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(BlockPos pos, BlockEntityType<?> type, CompoundTag tag) {
        this.pos = pos;
        this.type = type;
        this.tag = tag;
    }

    /** create(blockEntity): carries blockEntity.m_5995_() (its update tag). */
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity be) {
        return m_195642_(be, BlockEntity::m_5995_);
    }

    /** create(blockEntity, tagGetter). */
    public static ClientboundBlockEntityDataPacket m_195642_(BlockEntity be, Function<BlockEntity, CompoundTag> tagGetter) {
        CompoundTag t = tagGetter.apply(be);
        return new ClientboundBlockEntityDataPacket(be.m_58899_(), be.m_58903_(), t);
    }

    public BlockPos getPos() { return pos; }
    public BlockEntityType<?> getType() { return type; }
    public CompoundTag getTag() { return tag; }

    @Override
    public void m_5779_(FriendlyByteBuf buf) {
        // Writes only the position and the tag, whereas the game's packet also writes the block
        // entity type's registry id between the two.
        buf.m_130064_(pos);
        buf.m_130079_(tag);
    }

    @Override
    public void m_5797_(ClientGamePacketListener listener) { listener.m_183623_(this); }
}
