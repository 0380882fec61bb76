// Stand-in for Minecraft 1.20.1 (not the real game): a named key binding with a click counter; press() is the stand-in's key press.
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.common.MinecraftForge;

public class KeyMapping {
    /** Every key mapping made, by name. */
    public static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private final InputConstants.Key key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, IKeyConflictContext conflictContext, InputConstants.Key key, String category) {
        this.name = name;
        this.key = key;
        ALL.put(name, this);
    }

    public KeyMapping(String name, int keyCode, String category) {
        this(name, KeyConflictContext.UNIVERSAL, InputConstants.m_84827_(keyCode, -1), category);
    }

    /** True once per recorded click (and uses that click up). */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** Holds or releases the key; pressing it down counts a click. */
    public void m_7249_(boolean down) {
        if (down && !this.down) clickCount++;
        this.down = down;
    }

    /**
     * Stand-in: one full press of the key, as the game handles it: the key goes down (one click to consume) and
     * InputEvent.Key (press) is posted on the Forge bus; then it goes up and InputEvent.Key (release) is posted.
     */
    public void press() {
        int code = key.getType() == InputConstants.Type.KEYSYM ? key.getValue() : -1;
        int scan = key.getType() == InputConstants.Type.SCANCODE ? key.getValue() : 0;
        m_7249_(true);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(code, scan, 1, 0));
        m_7249_(false);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(code, scan, 0, 0));
    }

    public String getName() { return name; }

    public InputConstants.Key getKey() { return key; }
}
