// Stand-in for Minecraft 1.20.1 (not the real game): a predicate on item stacks made of item values and item-tag values; JSON and network forms.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class Ingredient implements Predicate<ItemStack> {
    /** EMPTY: matches only empty stacks. */
    public static final Ingredient f_43901_ = new Ingredient(List.of());

    private final List<Value> values;
    private ItemStack[] itemStacks;
    private int tagGeneration = -1;

    protected Ingredient(List<Value> values) {
        this.values = List.copyOf(values);
    }

    // ---- factories ----

    /** of(items). */
    public static Ingredient m_43929_(ItemLike... items) {
        List<Value> vals = new ArrayList<>();
        // Air is kept as a value here, so of(air) lists one air stack; the game drops empty
        // stacks, so of(air) gives the empty ingredient there.
        for (ItemLike i : items) vals.add(new ItemValue(new ItemStack(i)));
        return fromValues(vals);
    }

    /** of(stacks): each stack kept as given (its count too). */
    public static Ingredient m_43927_(ItemStack... stacks) {
        List<Value> vals = new ArrayList<>();
        for (ItemStack s : stacks) if (!s.m_41619_()) vals.add(new ItemValue(s));
        return fromValues(vals);
    }

    /** of(tag). */
    public static Ingredient m_204132_(TagKey<Item> tag) {
        return fromValues(List.of(new TagValue(tag)));
    }

    private static Ingredient fromValues(List<Value> vals) {
        return vals.isEmpty() ? f_43901_ : new Ingredient(vals);
    }

    // ---- matching ----

    /** getItems: the matching stacks; the same stack objects on every call (re-listed only after item tags are reloaded). */
    public ItemStack[] m_43908_() {
        boolean hasTag = values.stream().anyMatch(v -> v instanceof TagValue);
        if (itemStacks == null || (hasTag && tagGeneration != ItemTags.STORE.generation())) {
            List<ItemStack> out = new ArrayList<>();
            for (Value v : values) out.addAll(v.items());
            itemStacks = out.toArray(new ItemStack[0]);
            tagGeneration = ItemTags.STORE.generation();
        }
        return itemStacks;
    }

    /** test: for the empty ingredient, whether the stack is empty; else whether the stack's item is one of the matching items (count and NBT are not checked). */
    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (m_43947_()) return stack.m_41619_();
        for (ItemStack s : m_43908_()) {
            if (s.m_150930_(stack.m_41720_())) return true;
        }
        return false;
    }

    /** isEmpty: no values. */
    public boolean m_43947_() { return values.isEmpty(); }

    /** Forge isSimple. */
    public boolean isSimple() { return true; }

    // ---- JSON ----

    /** toJson: one value as an object ({"item":id} or {"tag":id}), several as an array. */
    public JsonElement m_43942_() {
        if (values.size() == 1) return values.get(0).serialize();
        JsonArray arr = new JsonArray();
        for (Value v : values) arr.add(v.serialize());
        return arr;
    }

    /** fromJson: an object ({"item":id} or {"tag":id}) or a non-empty array of them. */
    public static Ingredient m_43917_(JsonElement json) {
        // Only item and tag entries are read here; Forge's own parsing also accepts custom
        // ingredient types named by a "type" key.
        if (json == null || json.isJsonNull()) throw new JsonSyntaxException("Item cannot be null");
        if (json.isJsonObject()) return fromValues(List.of(valueFromJson(json.getAsJsonObject())));
        if (json.isJsonArray()) {
            JsonArray arr = json.getAsJsonArray();
            if (arr.isEmpty()) throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
            List<Value> vals = new ArrayList<>();
            for (JsonElement e : arr) vals.add(valueFromJson(GsonHelper.m_13918_(e, "item")));
            return fromValues(vals);
        }
        throw new JsonSyntaxException("Expected item to be object or array of objects");
    }

    private static Value valueFromJson(JsonObject json) {
        if (json.has("item") && json.has("tag")) throw new JsonParseException("An ingredient entry is either a tag or an item, not both");
        if (json.has("item")) {
            ResourceLocation id = new ResourceLocation(GsonHelper.m_13906_(json, "item"));
            if (!ForgeRegistries.ITEMS.containsKey(id)) throw new JsonSyntaxException("Unknown item '" + id + "'");
            Item item = ForgeRegistries.ITEMS.getValue(id);
            if (item == Items.f_41852_) throw new JsonSyntaxException("Empty ingredient not allowed here");
            return new ItemValue(new ItemStack(item));
        }
        if (json.has("tag")) {
            ResourceLocation id = new ResourceLocation(GsonHelper.m_13906_(json, "tag"));
            return new TagValue(ItemTags.create(id));
        }
        throw new JsonParseException("An ingredient entry needs either a tag or an item");
    }

    // ---- network ----

    /** toNetwork: the values (each an item stack with its count, or a tag id). */
    public void m_43923_(FriendlyByteBuf buf) {
        // Tags go over the wire as their ids here and are resolved by the reader; the game
        // resolves them first and sends only the matching item stacks, so the two byte forms
        // differ.
        buf.m_130130_(values.size());
        for (Value v : values) {
            if (v instanceof TagValue t) {
                buf.writeBoolean(true);
                buf.m_130085_(t.tag.f_203868_());
            } else {
                buf.writeBoolean(false);
                buf.m_130055_(((ItemValue) v).stack);
            }
        }
    }

    /** fromNetwork: reads what m_43923_ wrote. */
    public static Ingredient m_43940_(FriendlyByteBuf buf) {
        int n = buf.m_130242_();
        List<Value> vals = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            if (buf.readBoolean()) vals.add(new TagValue(ItemTags.create(buf.m_130281_())));
            else vals.add(new ItemValue(buf.m_130267_()));
        }
        return fromValues(vals);
    }

    @Override
    public String toString() { return "Ingredient" + values; }

    // ---- values ----

    interface Value {
        List<ItemStack> items();
        JsonObject serialize();
    }

    static final class ItemValue implements Value {
        final ItemStack stack;

        ItemValue(ItemStack stack) { this.stack = stack; }

        @Override public List<ItemStack> items() { return List.of(stack); }

        @Override public JsonObject serialize() {
            JsonObject o = new JsonObject();
            o.addProperty("item", String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())));
            return o;
        }

        @Override public String toString() { return stack.toString(); }
    }

    static final class TagValue implements Value {
        final TagKey<Item> tag;

        TagValue(TagKey<Item> tag) { this.tag = tag; }

        @Override public List<ItemStack> items() {
            List<ItemStack> out = new ArrayList<>();
            for (Item i : ItemTags.getValues(tag)) out.add(new ItemStack(i));
            if (out.isEmpty()) {
                ItemStack barrier = new ItemStack(Items.f_42127_);
                barrier.m_41714_(Component.m_237113_("Empty Tag: " + tag.f_203868_()));
                out.add(barrier);
            }
            return out;
        }

        @Override public JsonObject serialize() {
            JsonObject o = new JsonObject();
            o.addProperty("tag", tag.f_203868_().toString());
            return o;
        }

        @Override public String toString() { return "#" + tag.f_203868_(); }
    }
}
