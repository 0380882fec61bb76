// Stand-in for Forge 47 (not the real Forge): Forge-bus input events (a key mapping's press() posts Key).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class InputEvent extends Event {
    protected InputEvent() {
    }

    /** A keyboard key changed: action 1 = press, 0 = release. */
    public static class Key extends InputEvent {
        private final int key;
        private final int modifiers;

        public Key(int key, int scanCode, int action, int modifiers) {
            this.key = key;
            this.modifiers = modifiers;
        }

        public int getKey() { return key; }

        public int getModifiers() { return modifiers; }
    }
}
