// Stand-in for Minecraft 1.20.1 (not the real game): a Netty ByteBuf wrapper with game-type read/write (VarInt, ids, positions, stacks, NBT, text).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.Unpooled;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * Unlike the game's FriendlyByteBuf, which itself extends Netty's ByteBuf, this wrapper is not a
 * ByteBuf and exposes only the methods written out here.
 */
public class FriendlyByteBuf {
    public static final int MAX_STRING_LENGTH = 32767;
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    // ---- game types ----

    /** writeVarInt. */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    /** readVarInt. */
    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = source.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }

    /** writeUtf. */
    public FriendlyByteBuf m_130070_(String s) { return m_130072_(s, MAX_STRING_LENGTH); }

    /** writeUtf(s, maxLength). */
    public FriendlyByteBuf m_130072_(String s, int maxLength) {
        // Too-long strings throw IllegalArgumentException here; the game throws Netty's
        // EncoderException.
        if (s.length() > maxLength) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    /** readUtf(maxLength). */
    public String m_130136_(int maxLength) {
        int len = m_130242_();
        // These checks throw IllegalArgumentException or IndexOutOfBoundsException here, where the
        // game throws Netty's DecoderException.
        if (len < 0) throw new IllegalArgumentException("The received encoded string buffer length is less than zero! Weird string!");
        if (len > maxLength * 3) throw new IllegalArgumentException("The received encoded string buffer length is longer than maximum allowed (" + len + " > " + maxLength * 3 + ")");
        if (len > source.readableBytes()) throw new IndexOutOfBoundsException("String length " + len + " exceeds readable bytes " + source.readableBytes());
        byte[] bytes = new byte[len];
        source.readBytes(bytes);
        String s = new String(bytes, StandardCharsets.UTF_8);
        if (s.length() > maxLength) throw new IllegalArgumentException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    /** writeResourceLocation. */
    public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130070_(id.toString()); }

    /** readResourceLocation. */
    public ResourceLocation m_130281_() { return new ResourceLocation(m_130136_(MAX_STRING_LENGTH)); }

    /** writeBlockPos. */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        source.writeLong(pos.m_121878_());
        return this;
    }

    /** readBlockPos. */
    public BlockPos m_130135_() { return BlockPos.m_122022_(source.readLong()); }

    /** writeNbt (null allowed). */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null) {
            source.writeByte(0);
        } else {
            try {
                // A write failure surfaces as UncheckedIOException here; the game wraps it in
                // Netty's EncoderException.
                NbtIo.m_128941_(tag, new ByteBufOutputStream(source));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return this;
    }

    /** readNbt (null when none was written). */
    public CompoundTag m_130260_() {
        int start = source.readerIndex();
        byte type = source.readByte();
        if (type == 0) return null;
        source.readerIndex(start);
        try {
            // No size quota applies here; the game's readNbt reads through a 2097152-byte
            // accounting limit and rejects larger tags.
            return NbtIo.m_128928_(new ByteBufInputStream(source));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** writeItem: present flag, item id, count byte, NBT. */
    public FriendlyByteBuf m_130055_(ItemStack stack) { return writeItemStack(stack, true); }

    /** Forge writeItemStack(stack, limitedTag): the stand-in always sends the full tag. */
    public FriendlyByteBuf writeItemStack(ItemStack stack, boolean limitedTag) {
        if (stack.m_41619_()) {
            source.writeBoolean(false);
        } else {
            source.writeBoolean(true);
            Item item = stack.m_41720_();
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            if (id == null) throw new IllegalArgumentException("Can't write unregistered item " + item);
            // The item goes out as its resource-location string; the game writes its numeric
            // registry id as a VarInt, so these bytes differ from the game's.
            m_130085_(id);
            source.writeByte(stack.m_41613_());
            m_130079_(stack.m_41783_());
        }
        return this;
    }

    /** readItem. */
    public ItemStack m_130267_() {
        if (!source.readBoolean()) return ItemStack.f_41583_;
        // Reads the id as a string, matching the write above rather than the game's VarInt id.
        ResourceLocation id = m_130281_();
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == null) throw new IllegalArgumentException("Unknown item id " + id);
        int count = source.readByte();
        ItemStack stack = new ItemStack(item, count);
        stack.m_41751_(m_130260_());
        return stack;
    }

    // ---- Netty methods the code calls, handed on to the wrapped buffer ----

    public FriendlyByteBuf writeInt(int v) { source.writeInt(v); return this; }
    public int readInt() { return source.readInt(); }
    public FriendlyByteBuf writeLong(long v) { source.writeLong(v); return this; }
    public long readLong() { return source.readLong(); }
    public FriendlyByteBuf writeShort(int v) { source.writeShort(v); return this; }
    public short readShort() { return source.readShort(); }
    public FriendlyByteBuf writeByte(int v) { source.writeByte(v); return this; }
    public byte readByte() { return source.readByte(); }
    public short readUnsignedByte() { return source.readUnsignedByte(); }
    public FriendlyByteBuf writeBoolean(boolean v) { source.writeBoolean(v); return this; }
    public boolean readBoolean() { return source.readBoolean(); }
    public FriendlyByteBuf writeFloat(float v) { source.writeFloat(v); return this; }
    public float readFloat() { return source.readFloat(); }
    public FriendlyByteBuf writeDouble(double v) { source.writeDouble(v); return this; }
    public double readDouble() { return source.readDouble(); }
    public FriendlyByteBuf writeBytes(byte[] bytes) { source.writeBytes(bytes); return this; }
    public FriendlyByteBuf writeBytes(byte[] bytes, int offset, int length) { source.writeBytes(bytes, offset, length); return this; }
    public FriendlyByteBuf writeBytes(ByteBuf other) { source.writeBytes(other); return this; }
    public FriendlyByteBuf readBytes(byte[] dst) { source.readBytes(dst); return this; }
    public FriendlyByteBuf readBytes(byte[] dst, int offset, int length) { source.readBytes(dst, offset, length); return this; }
    public ByteBuf readBytes(int length) { return source.readBytes(length); }
    public FriendlyByteBuf skipBytes(int length) { source.skipBytes(length); return this; }
    public int readableBytes() { return source.readableBytes(); }
    public boolean isReadable() { return source.isReadable(); }
    public int writableBytes() { return source.writableBytes(); }
    public int readerIndex() { return source.readerIndex(); }
    public FriendlyByteBuf readerIndex(int i) { source.readerIndex(i); return this; }
    public int writerIndex() { return source.writerIndex(); }
    public FriendlyByteBuf writerIndex(int i) { source.writerIndex(i); return this; }
    public int capacity() { return source.capacity(); }
    public FriendlyByteBuf clear() { source.clear(); return this; }
    public FriendlyByteBuf copy() { return new FriendlyByteBuf(source.copy()); }
    public byte[] array() { return source.array(); }
    public boolean hasArray() { return source.hasArray(); }
    public boolean release() { return source.release(); }
    public int refCnt() { return source.refCnt(); }

    /** Stand-in convenience: a new growable heap buffer. */
    public static FriendlyByteBuf create() { return new FriendlyByteBuf(Unpooled.buffer()); }

    @Override
    public String toString() { return "FriendlyByteBuf(" + source + ")"; }
}
