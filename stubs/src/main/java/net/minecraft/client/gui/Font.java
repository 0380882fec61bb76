// Stand-in for Minecraft 1.20.1 (not the real game): a font with a fixed glyph width; it measures, it does not draw.
package net.minecraft.client.gui;

public class Font {
    /** Line height in pixels. */
    public final int f_92710_ = 9;

    /** Width of a text: 6 pixels per character, formatting codes (section sign + char) excluded. */
    public int width(String text) {
        int n = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7') {
                i++;
            } else {
                n++;
            }
        }
        return n * 6;
    }
}
