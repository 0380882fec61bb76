// Stand-in for Minecraft 1.20.1 (not the real game): an NBT byte value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * NBT byte tag; valueOf here builds a new tag on each call, whereas the game returns cached
 * instances, so compare with equals.
 */
public class ByteTag extends NumericTag {
    private final byte data;

    public ByteTag(byte data) { this.data = data; }

    /** valueOf. */
    public static ByteTag m_128266_(byte data) { return new ByteTag(data); }

    public static final ByteTag f_128259_ = new ByteTag((byte) 0);
    public static final ByteTag f_128260_ = new ByteTag((byte) 1);

    /** valueOf(boolean). */
    public static ByteTag m_128273_(boolean b) { return b ? f_128260_ : f_128259_; }

    @Override public byte m_7060_() { return TAG_BYTE; }
    @Override public ByteTag m_6426_() { return this; }
    @Override public String m_7916_() { return String.valueOf(data) + "b"; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeByte(data); }
    @Override public long m_7046_() { return (long) data; }
    @Override public int m_7047_() { return (int) data; }
    @Override public short m_7053_() { return (short) data; }
    @Override public byte m_7063_() { return (byte) data; }
    @Override public double m_7061_() { return data; }
    @Override public float m_7057_() { return (float) data; }
    @Override public Number m_8103_() { return data; }
    @Override public boolean equals(Object o) { return this == o || (o instanceof ByteTag t && t.data == data); }
    @Override public int hashCode() { return Byte.hashCode(data); }
}
