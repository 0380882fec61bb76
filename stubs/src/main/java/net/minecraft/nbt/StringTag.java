// Stand-in for Minecraft 1.20.1 (not the real game): an NBT string value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class StringTag implements Tag {
    private final String data;

    public StringTag(String data) { this.data = java.util.Objects.requireNonNull(data); }

    /** valueOf. */
    public static StringTag m_129297_(String data) { return new StringTag(data); }

    /** quoteAndEscape. */
    public static String m_129303_(String s) {
        // Always uses double quotes, so a"b gives "a\"b"; the game picks single quotes there,
        // giving 'a"b'.
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '\\' || c == '"') b.append('\\');
            b.append(c);
        }
        return b.append('"').toString();
    }

    @Override public byte m_7060_() { return TAG_STRING; }
    @Override public StringTag m_6426_() { return this; }
    /** The plain string (not quoted). */
    @Override public String m_7916_() { return data; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeUTF(data); }
    @Override public boolean equals(Object o) { return this == o || (o instanceof StringTag t && t.data.equals(data)); }
    @Override public int hashCode() { return data.hashCode(); }
    @Override public String toString() { return m_129303_(data); }
}
