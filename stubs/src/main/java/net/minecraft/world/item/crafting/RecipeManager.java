// Stand-in for Minecraft 1.20.1 (not the real game): holds the loaded recipes by type and id and finds matching ones.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class RecipeManager {
    private Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> recipes = new LinkedHashMap<>();
    private Map<ResourceLocation, Recipe<?>> byName = new LinkedHashMap<>();
    /** Stand-in: recipes the last load skipped, with why (the game logs and skips them). */
    public final Map<ResourceLocation, RuntimeException> loadErrors = new LinkedHashMap<>();

    public RecipeManager() {}

    /** Stand-in: replaces all recipes with those parsed from the JSON files (by recipe id), each through the serializer registered under its "type". */
    public void load(Map<ResourceLocation, JsonObject> files) {
        loadErrors.clear();
        List<Recipe<?>> parsed = new ArrayList<>();
        for (Map.Entry<ResourceLocation, JsonObject> e : files.entrySet()) {
            try {
                parsed.add(m_44045_(e.getKey(), e.getValue()));
            } catch (RuntimeException ex) {
                loadErrors.put(e.getKey(), ex);
                System.err.println("Parsing error loading recipe " + e.getKey() + ": " + ex);
            }
        }
        m_44024_(parsed);
    }

    /** fromJson(id, json): one recipe through the serializer its "type" names. */
    public static Recipe<?> m_44045_(ResourceLocation id, JsonObject json) {
        String type = GsonHelper.m_13906_(json, "type");
        ResourceLocation typeId = ResourceLocation.m_135820_(type);
        RecipeSerializer<?> serializer = typeId == null ? null : ForgeRegistries.RECIPE_SERIALIZERS.getValue(typeId);
        if (serializer == null) throw new JsonSyntaxException("Invalid or unsupported recipe type '" + type + "'");
        Recipe<?> recipe = serializer.m_6729_(id, json);
        if (recipe == null) throw new JsonSyntaxException("Serializer " + typeId + " gave no recipe for " + id);
        return recipe;
    }

    /** replaceRecipes: the given recipes, grouped by their m_6671_() type. */
    public void m_44024_(Iterable<Recipe<?>> list) {
        Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> byType = new LinkedHashMap<>();
        Map<ResourceLocation, Recipe<?>> names = new LinkedHashMap<>();
        for (Recipe<?> r : list) {
            if (names.containsKey(r.m_6423_())) throw new IllegalStateException("Duplicate recipe ignored with ID " + r.m_6423_());
            names.put(r.m_6423_(), r);
            byType.computeIfAbsent(r.m_6671_(), t -> new LinkedHashMap<>()).put(r.m_6423_(), r);
        }
        this.recipes = byType;
        this.byName = names;
    }

    @SuppressWarnings("unchecked")
    private <C extends Container, T extends Recipe<C>> Collection<T> byType(RecipeType<T> type) {
        Map<ResourceLocation, Recipe<?>> m = recipes.get(type);
        return m == null ? List.of() : (Collection<T>) (Collection<?>) m.values();
    }

    /** getRecipeFor: the first recipe of the type that matches the container. */
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (T r : this.<C, T>byType(type)) {
            if (r.m_5818_(container, level)) return Optional.of(r);
        }
        return Optional.empty();
    }

    /** getAllRecipesFor. */
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        return new ArrayList<>(this.<C, T>byType(type));
    }

    /** getRecipes. */
    public Collection<Recipe<?>> m_44051_() { return Collections.unmodifiableCollection(byName.values()); }
}
