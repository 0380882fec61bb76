// Stand-in for Minecraft 1.20.1 (not the real game): parses SNBT text ({a:1b,b:"x",c:[I;1,2]}) into tags.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class TagParser {
    private final String s;
    private int pos;

    public TagParser(String s) { this.s = s; }

    /** parseTag: the compound in the text; IllegalArgumentException on bad input. */
    public static CompoundTag m_129359_(String text) {
        // Bad input throws IllegalArgumentException here; the game's parseTag throws the checked
        // CommandSyntaxException.
        TagParser p = new TagParser(text);
        CompoundTag tag = p.readCompound();
        p.skipWs();
        if (p.pos != p.s.length()) throw p.error("Unexpected trailing data");
        return tag;
    }

    private IllegalArgumentException error(String msg) {
        return new IllegalArgumentException(msg + " at position " + pos + ": " + s);
    }

    private void skipWs() { while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++; }

    private char peek() {
        skipWs();
        if (pos >= s.length()) throw error("Unexpected end of input");
        return s.charAt(pos);
    }

    private void expect(char c) {
        if (peek() != c) throw error("Expected '" + c + "'");
        pos++;
    }

    private CompoundTag readCompound() {
        expect('{');
        CompoundTag tag = new CompoundTag();
        if (peek() == '}') { pos++; return tag; }
        while (true) {
            String key = readKey();
            expect(':');
            tag.m_128365_(key, readValue());
            char c = peek();
            pos++;
            if (c == '}') return tag;
            // A comma just before '}' or ']' fails here with "Expected key" or "Expected value",
            // though the game accepts such a trailing comma.
            if (c != ',') throw error("Expected ',' or '}'");
        }
    }

    private String readKey() {
        char c = peek();
        if (c == '"' || c == '\'') return readQuoted();
        String k = readUnquoted();
        if (k.isEmpty()) throw error("Expected key");
        return k;
    }

    private static boolean unquotedChar(char c) {
        return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || c == '_' || c == '-' || c == '.' || c == '+';
    }

    private String readUnquoted() {
        skipWs();
        int start = pos;
        while (pos < s.length() && unquotedChar(s.charAt(pos))) pos++;
        return s.substring(start, pos);
    }

    private String readQuoted() {
        char q = s.charAt(pos++);
        StringBuilder b = new StringBuilder();
        while (pos < s.length()) {
            char c = s.charAt(pos++);
            // Any escaped character is kept as is, where the game allows only a backslash or the
            // quote character after a backslash.
            if (c == '\\') {
                if (pos >= s.length()) break;
                b.append(s.charAt(pos++));
            } else if (c == q) {
                return b.toString();
            } else {
                b.append(c);
            }
        }
        throw error("Unclosed quoted string");
    }

    private Tag readValue() {
        char c = peek();
        if (c == '{') return readCompound();
        if (c == '[') return readListOrArray();
        if (c == '"' || c == '\'') return StringTag.m_129297_(readQuoted());
        String word = readUnquoted();
        if (word.isEmpty()) throw error("Expected value");
        return typed(word);
    }

    private static Tag typed(String w) {
        try {
            // Only a lowercase 'e' marks an exponent here, so 1E5 becomes a string, while the game
            // matches its number patterns case-insensitively.
            if (w.matches("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?[dD]?")
                    || w.matches("[-+]?[0-9]+(?:[.][0-9]*)?e[-+]?[0-9]+[dD]?")
                    || w.matches("[-+]?[0-9]+[dD]")) {
                return DoubleTag.m_128500_(Double.parseDouble(strip(w, 'd')));
            }
            if (w.matches("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?[fF]")) return FloatTag.m_128566_(Float.parseFloat(strip(w, 'f')));
            if (w.matches("[-+]?(?:0|[1-9][0-9]*)[bB]")) return ByteTag.m_128266_(Byte.parseByte(strip(w, 'b')));
            if (w.matches("[-+]?(?:0|[1-9][0-9]*)[sS]")) return ShortTag.m_129258_(Short.parseShort(strip(w, 's')));
            if (w.matches("[-+]?(?:0|[1-9][0-9]*)[lL]")) return LongTag.m_128882_(Long.parseLong(strip(w, 'l')));
            if (w.matches("[-+]?(?:0|[1-9][0-9]*)")) return IntTag.m_128679_(Integer.parseInt(w));
        } catch (NumberFormatException ignored) {
            // out of range: falls through to a string, as unparseable numbers do
        }
        if (w.equalsIgnoreCase("true")) return ByteTag.f_128260_;
        if (w.equalsIgnoreCase("false")) return ByteTag.f_128259_;
        return StringTag.m_129297_(w);
    }

    private static String strip(String w, char suffix) {
        char last = Character.toLowerCase(w.charAt(w.length() - 1));
        return last == suffix ? w.substring(0, w.length() - 1) : w;
    }

    private Tag readListOrArray() {
        expect('[');
        if (pos + 1 < s.length() && s.charAt(pos + 1) == ';' && "BIL".indexOf(s.charAt(pos)) >= 0) {
            char kind = s.charAt(pos);
            pos += 2;
            List<Long> vals = new ArrayList<>();
            if (peek() != ']') {
                while (true) {
                    Tag t = readValue();
                    // Any number tag is accepted and narrowed, so [I;1.5f] gives 1 and [L;1,2]
                    // works; the game requires each element to be of the array's own tag type.
                    if (!(t instanceof NumericTag n)) throw error("Non-number in typed array");
                    vals.add(n.m_7046_());
                    char c = peek();
                    pos++;
                    if (c == ']') break;
                    if (c != ',') throw error("Expected ',' or ']'");
                }
            } else {
                pos++;
            }
            switch (kind) {
                case 'B': { byte[] a = new byte[vals.size()]; for (int i = 0; i < a.length; i++) a[i] = vals.get(i).byteValue(); return new ByteArrayTag(a); }
                case 'I': { int[] a = new int[vals.size()]; for (int i = 0; i < a.length; i++) a[i] = vals.get(i).intValue(); return new IntArrayTag(a); }
                default: { long[] a = new long[vals.size()]; for (int i = 0; i < a.length; i++) a[i] = vals.get(i); return new LongArrayTag(a); }
            }
        }
        ListTag list = new ListTag();
        if (peek() == ']') { pos++; return list; }
        while (true) {
            try {
                list.add(readValue());
            } catch (UnsupportedOperationException e) {
                throw error("Can't insert mixed types into a list");
            }
            char c = peek();
            pos++;
            if (c == ']') return list;
            if (c != ',') throw error("Expected ',' or ']'");
        }
    }
}
