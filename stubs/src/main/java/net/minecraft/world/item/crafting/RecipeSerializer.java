// Stand-in for Minecraft 1.20.1 (not the real game): reads a recipe from JSON and the network and writes it to the network.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public interface RecipeSerializer<T extends Recipe<?>> {
    /** fromJson. */
    T m_6729_(ResourceLocation id, JsonObject json);
    /** fromNetwork. */
    T m_8005_(ResourceLocation id, FriendlyByteBuf buf);
    /** toNetwork. */
    void m_6178_(FriendlyByteBuf buf, T recipe);
}
