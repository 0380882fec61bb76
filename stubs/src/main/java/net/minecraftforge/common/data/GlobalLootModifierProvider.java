// Stand-in for Forge 47 (not the real loader): data generator base for global loot modifiers; start() adds them.
package net.minecraftforge.common.data;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.data.PackOutput;

public abstract class GlobalLootModifierProvider {
    private final PackOutput output;
    private final String modid;
    private final Map<String, Object> toSerialize = new LinkedHashMap<>();

    public GlobalLootModifierProvider(PackOutput output, String modid) {
        this.output = output;
        this.modid = modid;
    }

    /** Subclasses call add(...) here. */
    protected abstract void start();

    protected void add(String modifier, Object instance) {
        if (toSerialize.containsKey(modifier)) {
            throw new IllegalStateException("Duplicate global loot modifier " + modifier);
        }
        toSerialize.put(modifier, instance);
    }

    /** Stand-in for running the provider: calls start() and returns what it added, by name. */
    public Map<String, Object> run() {
        toSerialize.clear();
        start();
        return Collections.unmodifiableMap(new LinkedHashMap<>(toSerialize));
    }

    public String getName() {
        return "Global Loot Modifiers : " + modid;
    }

    public PackOutput getOutput() {
        return output;
    }
}
