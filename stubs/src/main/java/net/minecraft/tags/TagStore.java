// Stand-in for Minecraft 1.20.1 (not the real game): resolved tag contents for one registry, loaded from tag JSON files.
package net.minecraft.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/** Stand-in helper (not a vanilla class) behind ItemTags.load / BlockTags.load. */
public final class TagStore<T> {
    private final String kind;
    private volatile Map<ResourceLocation, List<T>> resolved = Collections.emptyMap();
    private volatile int generation;
    /** Problems met by the last load (missing entries, unknown tags), for a test or the host to read. */
    public final List<String> problems = new ArrayList<>();

    public TagStore(String kind) { this.kind = kind; }

    /** Counts loads; cached tag contents built before a reload can check it. */
    public int generation() { return generation; }

    public List<T> values(ResourceLocation id) {
        List<T> l = resolved.get(id);
        return l == null ? List.of() : l;
    }

    public boolean contains(ResourceLocation id, T value) { return values(id).contains(value); }

    public Set<ResourceLocation> ids() { return resolved.keySet(); }

    /** Tag files by tag id ({"replace":..,"values":[ "ns:id" | "#ns:tag" | {"id":..,"required":false} ]}). */
    public synchronized void load(Map<ResourceLocation, JsonObject> files, Function<ResourceLocation, T> lookup) {
        problems.clear();
        Map<ResourceLocation, List<Object>> raw = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, JsonObject> e : files.entrySet()) {
            JsonElement vals = e.getValue().get("values");
            if (vals == null || !vals.isJsonArray()) throw new JsonSyntaxException("Missing values, expected to find a JsonArray in " + kind + " tag " + e.getKey());
            List<Object> entries = new ArrayList<>();
            for (JsonElement v : (JsonArray) vals) {
                String id;
                boolean required = true;
                if (v.isJsonObject()) {
                    JsonObject o = v.getAsJsonObject();
                    if (!o.has("id")) throw new JsonSyntaxException("Missing id in " + kind + " tag entry of " + e.getKey());
                    id = o.get("id").getAsString();
                    if (o.has("required")) required = o.get("required").getAsBoolean();
                } else {
                    id = v.getAsString();
                }
                // No "replace" flag is ever read here, since each tag id has just one file; the
                // game merges several files per tag and lets replace drop the earlier ones.
                entries.add(new Entry(id.startsWith("#"), new ResourceLocation(id.startsWith("#") ? id.substring(1) : id), required));
            }
            raw.put(e.getKey(), entries);
        }
        Map<ResourceLocation, List<T>> out = new LinkedHashMap<>();
        for (ResourceLocation id : raw.keySet()) resolve(id, raw, out, lookup, new HashSet<>());
        for (Map.Entry<ResourceLocation, List<T>> e : out.entrySet()) e.setValue(Collections.unmodifiableList(e.getValue()));
        resolved = out;
        generation++;
    }

    private record Entry(boolean tag, ResourceLocation id, boolean required) {}

    private List<T> resolve(ResourceLocation id, Map<ResourceLocation, List<Object>> raw, Map<ResourceLocation, List<T>> out,
                            Function<ResourceLocation, T> lookup, Set<ResourceLocation> visiting) {
        if (out.containsKey(id)) return out.get(id);
        if (!visiting.add(id)) {
            problems.add("Tag cycle through " + kind + " tag #" + id);
            return List.of();
        }
        Set<T> values = new LinkedHashSet<>();
        for (Object o : raw.get(id)) {
            Entry en = (Entry) o;
            if (en.tag()) {
                if (raw.containsKey(en.id())) {
                    values.addAll(resolve(en.id(), raw, out, lookup, visiting));
                } else if (en.required()) {
                    // A missing required reference or entry only adds a problem here, and the tag
                    // keeps its other values, unlike the game, which logs an error and drops the
                    // whole tag.
                    problems.add("Couldn't load " + kind + " tag " + id + ": missing reference #" + en.id());
                }
            } else {
                T v = lookup.apply(en.id());
                if (v != null) values.add(v);
                else if (en.required()) problems.add("Couldn't load " + kind + " tag " + id + ": missing entry " + en.id());
            }
        }
        visiting.remove(id);
        List<T> list = new ArrayList<>(values);
        out.put(id, list);
        return list;
    }
}
