// Stand-in for Minecraft 1.20.1 (not the real game): the attribute -> modifiers multimap an item gives for a slot (Guava is not on the class path).
package net.minecraft.world.item;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

/** Stand-in (not a vanilla class): get() of an absent attribute gives an empty collection, as a multimap does. */
public class AttributeModifierMap extends LinkedHashMap<Attribute, Collection<AttributeModifier>> {
    @Override
    public Collection<AttributeModifier> get(Object key) {
        Collection<AttributeModifier> c = super.get(key);
        return c != null ? c : List.of();
    }

    /** Multimap-style put: adds one modifier under the attribute. */
    public AttributeModifierMap putModifier(Attribute attribute, AttributeModifier modifier) {
        super.computeIfAbsent(attribute, a -> new ArrayList<>()).add(modifier);
        return this;
    }
}
