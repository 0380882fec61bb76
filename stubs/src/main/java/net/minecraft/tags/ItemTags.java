// Stand-in for Minecraft 1.20.1 (not the real game): item tag keys and the loaded item tag contents.
package net.minecraft.tags;

import com.google.gson.JsonObject;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.List;
import java.util.Map;

public final class ItemTags {
    /** Stand-in: the loaded item tags. */
    public static final TagStore<Item> STORE = new TagStore<>("item");

    private ItemTags() {}

    /** Forge: an item tag key for the id. */
    public static TagKey<Item> create(ResourceLocation id) { return TagKey.m_203882_(Registries.f_256913_, id); }

    /** Stand-in: loads tag files by tag id (e.g. forge:gems); "values" hold item ids or "#tag" references, items resolved through ForgeRegistries.ITEMS. */
    public static void load(Map<ResourceLocation, JsonObject> tagFiles) {
        STORE.load(tagFiles, id -> ForgeRegistries.ITEMS.containsKey(id) ? ForgeRegistries.ITEMS.getValue(id) : null);
    }

    /** Stand-in: the items in the tag (empty if the tag is unknown), in file order. */
    public static List<Item> getValues(TagKey<Item> tag) { return STORE.values(tag.f_203868_()); }

    /** Stand-in: whether the item is in the tag. */
    public static boolean contains(TagKey<Item> tag, Item item) { return STORE.contains(tag.f_203868_(), item); }
}
