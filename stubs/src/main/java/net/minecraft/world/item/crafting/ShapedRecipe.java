// Stand-in for Minecraft 1.20.1 + Forge 47 (not the real game): only the static item-stack-from-JSON helpers recipes use.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Turns recipe JSON into an item or a stack: the stack helper gets its item from the item helper,
 * which rejects unknown ids and air, then checks the count and merges any parsed "nbt" into the
 * stack's tag.
 */
public class ShapedRecipe {
    /** itemFromJson: the item named by "item". */
    public static Item m_151278_(JsonObject json) {
        String name = GsonHelper.m_13906_(json, "item");
        ResourceLocation id = ResourceLocation.m_135820_(name);
        if (id == null || !ForgeRegistries.ITEMS.containsKey(id)) throw new JsonSyntaxException("Unknown item '" + name + "'");
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == Items.f_41852_) throw new JsonSyntaxException("Empty ingredient not allowed here");
        return item;
    }

    /** itemStackFromJson: "item", optional "count" (default 1, at least 1) and Forge's optional "nbt" (SNBT text or a JSON object). */
    public static ItemStack m_151274_(JsonObject json) {
        Item item = m_151278_(json);
        int count = GsonHelper.m_13824_(json, "count", 1);
        if (count < 1) throw new JsonSyntaxException("Invalid output count: " + count);
        ItemStack stack = new ItemStack(item, count);
        if (json.has("nbt")) {
            JsonElement nbt = json.get("nbt");
            String text = nbt.isJsonPrimitive() ? nbt.getAsString() : nbt.toString();
            CompoundTag tag;
            try {
                tag = TagParser.m_129359_(text);
            } catch (IllegalArgumentException e) {
                throw new JsonSyntaxException("Invalid NBT Entry: " + e.getMessage());
            }
            CompoundTag merged = stack.m_41783_() == null ? new CompoundTag() : stack.m_41783_().m_6426_();
            merged.m_128391_(tag);
            stack.m_41751_(merged);
        }
        return stack;
    }
}
