// Stand-in for Minecraft 1.20.1 (not the real game): GUI drawing calls are recorded in public lists, nothing is drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    /** Texture blits. */
    public final List<Blit> blits = new ArrayList<>();
    /** Texts drawn. */
    public final List<Text> texts = new ArrayList<>();
    /** Item icons drawn (copies of the stacks). */
    public final List<ItemDraw> items = new ArrayList<>();
    /** Filled rectangles. */
    public final List<Fill> fills = new ArrayList<>();
    /** Widgets rendered. */
    public final List<AbstractWidget> widgets = new ArrayList<>();
    /** Other calls, as text ("background", "tooltip x y"). */
    public final List<String> other = new ArrayList<>();

    /** The pose stack (GUI drawing is translated by it; records keep both given and translated positions). */
    public PoseStack m_280168_() {
        return pose;
    }

    /** Blit a texture region (u, v, width, height) at x, y. */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        int[] s = screen(x, y);
        blits.add(new Blit(texture, x, y, u, v, width, height, s[0], s[1]));
    }

    /** Draw text; returns the x after the text. */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        int[] s = screen(x, y);
        String str = text.getString();
        texts.add(new Text(text, str, x, y, color, shadow, s[0], s[1]));
        return x + (font == null ? 6 * str.length() : font.width(str));
    }

    /** Draw text with a shadow. */
    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280614_(font, text, x, y, color, true);
    }

    /** Draw an item icon with a seed. */
    public void m_280256_(ItemStack stack, int x, int y, int seed) {
        int[] s = screen(x, y);
        items.add(new ItemDraw(stack.m_41777_(), x, y, seed, s[0], s[1]));
    }

    /** Draw an item icon. */
    public void m_280480_(ItemStack stack, int x, int y) {
        m_280256_(stack, x, y, 0);
    }

    /** Fill a rectangle. */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    /** Stand-in: all texts as strings, in order. */
    public List<String> textStrings() {
        List<String> out = new ArrayList<>();
        for (Text t : texts) out.add(t.string());
        return out;
    }

    private int[] screen(int x, int y) {
        Vector3f v = pose.m_85850_().m_252922_().transformPosition(x, y, 0, new Vector3f());
        return new int[]{Math.round(v.x), Math.round(v.y)};
    }

    /** x, y as given; screenX, screenY after the pose (e.g. labels are drawn relative to the panel). */
    public record Blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height, int screenX, int screenY) {
    }

    public record Text(Component text, String string, int x, int y, int color, boolean shadow, int screenX, int screenY) {
    }

    public record ItemDraw(ItemStack stack, int x, int y, int seed, int screenX, int screenY) {
    }

    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }
}
