// Stand-in for Minecraft 1.20.1 (not the real game): a screen with a size, a font and widgets; init, render, keys and clicks.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_; // title
    protected Minecraft f_96541_;
    public int f_96543_; // width
    public int f_96544_; // height
    protected Font f_96547_;
    /** Widgets added by init, in order. */
    public final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Init: takes the client, size and font, drops old widgets and runs the screen's own init. */
    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.f_96547_ = minecraft.f_91062_;
        this.widgets.clear();
        m_7856_();
    }

    /** The screen's own init (adds widgets). */
    protected void m_7856_() {
    }

    /** Adds a widget and returns it. */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** Renders the widgets. */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : widgets) {
            w.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** The dimmed background. */
    public void m_280273_(GuiGraphics graphics) {
        graphics.other.add("background");
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    /** Escape (256) closes the screen. */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            m_7379_();
            return true;
        }
        return false;
    }

    /** Closes the screen. */
    public void m_7379_() {
        if (f_96541_ != null && f_96541_.f_91080_ == this) {
            f_96541_.m_91152_(null);
        }
    }

    /** A click goes to the first widget that takes it. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget w : new ArrayList<>(widgets)) {
            if (w.m_6375_(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    /** Stand-in: the buttons among the widgets, in order. */
    public List<Button> buttons() {
        List<Button> out = new ArrayList<>();
        for (AbstractWidget w : widgets) {
            if (w instanceof Button b) out.add(b);
        }
        return out;
    }
}
