// Stand-in for Minecraft 1.20.1 (not the real game): chat text (literal or translatable key); equality on kind, text/key, args and siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    /** translatable(key). */
    static MutableComponent m_237115_(String key) { return new MutableComponent(MutableComponent.Kind.TRANSLATABLE, key, new Object[0]); }

    /** literal(text). */
    static MutableComponent m_237113_(String text) { return new MutableComponent(MutableComponent.Kind.LITERAL, text, new Object[0]); }

    /** empty(). */
    static MutableComponent m_237119_() { return m_237113_(""); }

    /** The plain text: literal text, or the key of a translatable one (the stand-in has no language files), then the siblings. */
    String getString();

    /** getSiblings. */
    List<Component> m_7360_();

    /** copy. */
    MutableComponent m_6881_();

    /** plainCopy (without siblings). */
    MutableComponent m_6879_();

    /** Stand-in: the translation key, or null for literal text. */
    String getKey();

    /** Stand-in: the literal text, or null for a translatable component. */
    String getText();

    /** Stand-in: the translation arguments (empty for literal text). */
    Object[] getArgs();
}
