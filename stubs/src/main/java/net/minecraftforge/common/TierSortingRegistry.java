// Stand-in for Forge 47 (not the real loader): ranks tool tiers (vanilla ones plus registered ones) and decides drops by rank.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TierSortingRegistry {
    private static final Map<ResourceLocation, Tier> tiers = new LinkedHashMap<>();
    private static final Map<ResourceLocation, Set<ResourceLocation>> afterOf = new HashMap<>();
    private static List<Tier> sorted = List.of();

    static {
        vanilla(Tiers.WOOD, "wood", List.of(), List.of());
        vanilla(Tiers.GOLD, "gold", List.of("wood"), List.of("stone"));
        vanilla(Tiers.STONE, "stone", List.of("wood"), List.of());
        vanilla(Tiers.IRON, "iron", List.of("stone"), List.of());
        vanilla(Tiers.DIAMOND, "diamond", List.of("iron"), List.of());
        vanilla(Tiers.NETHERITE, "netherite", List.of("diamond"), List.of());
    }

    private static void vanilla(Tier tier, String name, List<String> after, List<String> before) {
        registerTier(tier, new ResourceLocation("minecraft", name),
                new ArrayList<>(after.stream().map(s -> (Object) new ResourceLocation("minecraft", s)).toList()),
                new ArrayList<>(before.stream().map(s -> (Object) new ResourceLocation("minecraft", s)).toList()));
    }

    /** after/before hold Tiers, ResourceLocations or "ns:path" Strings of tiers this one ranks above/below. */
    public static synchronized Tier registerTier(Tier tier, ResourceLocation name, List<Object> after, List<Object> before) {
        if (tiers.containsKey(name)) {
            throw new IllegalStateException("Duplicate tier name " + name);
        }
        if (tiers.containsValue(tier)) {
            throw new IllegalStateException("Tier " + tier + " is already registered as " + getName(tier));
        }
        tiers.put(name, tier);
        afterOf.computeIfAbsent(name, k -> new LinkedHashSet<>());
        for (Object o : after) {
            afterOf.get(name).add(nameOf(o));
        }
        for (Object o : before) {
            afterOf.computeIfAbsent(nameOf(o), k -> new LinkedHashSet<>()).add(name);
        }
        recalculate();
        return tier;
    }

    private static ResourceLocation nameOf(Object o) {
        if (o instanceof ResourceLocation rl) return rl;
        if (o instanceof String s) return new ResourceLocation(s);
        if (o instanceof Tier t) {
            ResourceLocation n = getName(t);
            if (n == null) throw new IllegalArgumentException("Tier " + t + " is not registered");
            return n;
        }
        throw new IllegalArgumentException("Invalid tier reference " + o);
    }

    /** Topological order; among tiers free to go next, the one registered first. */
    private static void recalculate() {
        List<ResourceLocation> names = new ArrayList<>(tiers.keySet());
        Map<ResourceLocation, Set<ResourceLocation>> pending = new HashMap<>();
        for (ResourceLocation n : names) {
            Set<ResourceLocation> deps = new LinkedHashSet<>();
            for (ResourceLocation d : afterOf.getOrDefault(n, Set.of())) {
                if (tiers.containsKey(d)) deps.add(d); // references to unknown tiers are ignored
            }
            pending.put(n, deps);
        }
        List<Tier> out = new ArrayList<>();
        Set<ResourceLocation> done = new LinkedHashSet<>();
        while (done.size() < names.size()) {
            ResourceLocation next = null;
            for (ResourceLocation n : names) {
                if (!done.contains(n) && done.containsAll(pending.get(n))) {
                    next = n;
                    break;
                }
            }
            if (next == null) {
                throw new IllegalStateException("Tier sorting has a cycle among " + names);
            }
            done.add(next);
            out.add(tiers.get(next));
        }
        sorted = Collections.unmodifiableList(out);
    }

    public static synchronized List<Tier> getSortedTiers() {
        return sorted;
    }

    public static synchronized Tier byName(ResourceLocation name) {
        return tiers.get(name);
    }

    public static synchronized ResourceLocation getName(Tier tier) {
        for (Map.Entry<ResourceLocation, Tier> e : tiers.entrySet()) {
            if (e.getValue() == tier) return e.getKey();
        }
        return null;
    }

    /**
     * A block needs the lowest-ranked tier whose tag holds it; a tool of a tier ranked at least that
     * high gets the drops. A tier that is not sorted is compared by its level instead.
     */
    public static synchronized boolean isCorrectTierForDrops(Tier tier, BlockState state) {
        // Forge differs here: a sorted tool tier fails when any tier ranked above it tags the
        // block, so a block in both a low and a high tier's tag needs the high one, while this
        // stub takes the lowest tag that matches; and Forge checks a tier that is not sorted by
        // its level against the vanilla needs-stone, needs-iron and needs-diamond tool tags, not
        // against the levels of sorted tiers.
        int rank = sorted.indexOf(tier);
        for (int i = 0; i < sorted.size(); i++) {
            Tier t = sorted.get(i);
            TagKey<Block> tag = t.getTag();
            if (tag == null || !state.m_204336_(tag)) continue;
            // t is the lowest tier the block needs
            if (rank >= 0) return rank >= i;
            return tier.m_6604_() >= t.m_6604_();
        }
        return true;
    }
}
