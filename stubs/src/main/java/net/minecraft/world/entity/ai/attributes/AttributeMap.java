// Stand-in for Minecraft 1.20.1 (not the real game): attribute values of one entity (base value plus modifiers).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, Double> baseValues = new HashMap<>();
    private final Map<Attribute, List<AttributeModifier>> modifiers = new HashMap<>();

    /** Value = (base + additions) * (1 + sum of MULTIPLY_BASE) * product of (1 + MULTIPLY_TOTAL). */
    public double m_22181_(Attribute attribute) {
        double base = m_22185_(attribute);
        double add = 0, multBase = 0, multTotal = 1;
        for (AttributeModifier m : modifiers.getOrDefault(attribute, List.of())) {
            switch (m.m_22217_()) {
                case ADDITION -> add += m.m_22218_();
                case MULTIPLY_BASE -> multBase += m.m_22218_();
                case MULTIPLY_TOTAL -> multTotal *= 1 + m.m_22218_();
            }
        }
        return attribute.m_6740_((base + add) * (1 + multBase) * multTotal);
    }

    public double m_22185_(Attribute attribute) {
        return baseValues.getOrDefault(attribute, attribute.m_22082_());
    }

    /** Stand-in: sets the base value of an attribute for this entity. */
    public void setBaseValue(Attribute attribute, double value) {
        baseValues.put(attribute, value);
    }

    public List<AttributeModifier> getModifiers(Attribute attribute) {
        return List.copyOf(modifiers.getOrDefault(attribute, List.of()));
    }
}
