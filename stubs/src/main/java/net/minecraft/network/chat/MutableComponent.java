// Stand-in for Minecraft 1.20.1 (not the real game): a component that siblings can be appended to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MutableComponent implements Component {
    enum Kind { LITERAL, TRANSLATABLE }

    private final Kind kind;
    private final String value;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Integer color;

    MutableComponent(Kind kind, String value, Object[] args) {
        this.kind = kind;
        this.value = Objects.requireNonNull(value);
        this.args = args;
    }

    @Override
    public String getString() {
        StringBuilder b = new StringBuilder(value);
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }

    @Override public List<Component> m_7360_() { return Collections.unmodifiableList(siblings); }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent c = m_6879_();
        c.siblings.addAll(siblings);
        return c;
    }

    @Override
    public MutableComponent m_6879_() {
        MutableComponent c = new MutableComponent(kind, value, args.clone());
        c.color = color;
        return c;
    }

    @Override public String getKey() { return kind == Kind.TRANSLATABLE ? value : null; }
    @Override public String getText() { return kind == Kind.LITERAL ? value : null; }
    @Override public Object[] getArgs() { return args.clone(); }

    @Override
    public boolean equals(Object o) {
        // Unlike the game's MutableComponent, whose equals and hashCode also compare the style,
        // the color here takes no part in either.
        return this == o || (o instanceof MutableComponent m && kind == m.kind && value.equals(m.value)
                && Arrays.equals(args, m.args) && siblings.equals(m.siblings));
    }

    @Override
    public int hashCode() { return Objects.hash(kind, value, Arrays.hashCode(args), siblings); }

    @Override
    public String toString() {
        String base = kind == Kind.LITERAL ? "literal{" + value + "}" : "translation{key='" + value + "', args=" + Arrays.toString(args) + "}";
        return siblings.isEmpty() ? base : base + siblings;
    }
}
