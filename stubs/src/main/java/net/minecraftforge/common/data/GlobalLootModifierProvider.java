// Stand-in for Forge 47 (not the real loader): data generator base for global loot modifiers; start() adds them.
package net.minecraftforge.common.data;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

public abstract class GlobalLootModifierProvider implements DataProvider {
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

    /**
     * As a data provider: writes data/forge/loot_modifiers/global_loot_modifiers.json listing the
     * modifiers start() added as modid:name (the stand-in does not write the modifiers' own files).
     */
    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        JsonArray entries = new JsonArray();
        run().keySet().forEach(name -> entries.add(modid + ":" + name));
        JsonObject json = new JsonObject();
        json.addProperty("replace", false);
        json.add("entries", entries);
        return DataProvider.m_253162_(cache, json, output.m_247566_(PackOutput.Target.DATA_PACK)
                .resolve("forge/loot_modifiers/global_loot_modifiers.json"));
    }

    @Override
    public String m_6055_() {
        return getName();
    }

    public String getName() {
        return "Global Loot Modifiers : " + modid;
    }
}
