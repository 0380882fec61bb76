// Stand-in for Minecraft 1.20.1 (not the real game): a recipe type (recipes are grouped by it).
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public interface RecipeType<T extends Recipe<?>> {
    /** register(id): a named type, registered in ForgeRegistries.RECIPE_TYPES. */
    static <T extends Recipe<?>> RecipeType<T> m_44119_(String id) {
        RecipeType<T> type = simple(new ResourceLocation(id));
        ForgeRegistries.RECIPE_TYPES.register(new ResourceLocation(id), type);
        return type;
    }

    /** Forge simple(id): a named type, not registered. */
    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
        String name = id.toString();
        return new RecipeType<>() {
            @Override public String toString() { return name; }
        };
    }
}
