// Stand-in for Minecraft 1.20.1 (not the real game): an item, a count and an optional NBT tag (damage lives in the tag's "Damage").
package net.minecraft.world.item;

import com.google.gson.JsonObject;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

public final class ItemStack {
    /** EMPTY. */
    public static final ItemStack f_41583_ = new ItemStack((Item) null);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike itemLike) { this(itemLike, 1); }

    public ItemStack(ItemLike itemLike, int count) { this(itemLike, count, null); }

    /** Forge: with capability NBT (the stand-in has no item capabilities, so capNBT is ignored). */
    public ItemStack(ItemLike itemLike, int count, CompoundTag capNBT) {
        this.item = itemLike == null ? null : itemLike.m_5456_();
        this.count = count;
        if (this.item != null && this.item.isDamageable(this)) m_41721_(m_41773_());
    }

    private ItemStack(CompoundTag saved) {
        ResourceLocation id = ResourceLocation.m_135820_(saved.m_128461_("id"));
        Item found = id == null ? null : ForgeRegistries.ITEMS.getValue(id);
        this.item = found;
        this.count = saved.m_128445_("Count");
        if (saved.m_128425_("tag", 10)) this.tag = saved.m_128469_("tag").m_6426_();
        if (this.item != null && this.item.isDamageable(this)) m_41721_(m_41773_());
    }

    /** of(savedTag): the stack saved with m_41739_ ("id", "Count" byte, "tag"); empty when the id is unknown. */
    public static ItemStack m_41712_(CompoundTag saved) {
        try {
            ItemStack s = new ItemStack(saved);
            return s.item == null ? f_41583_ : s;
        } catch (RuntimeException e) {
            return f_41583_;
        }
    }

    /** save(tag): writes "id", "Count" (a byte, as the game stores it) and "tag". */
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128344_("Count", (byte) count);
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    /** Forge: save into a new tag. */
    public CompoundTag serializeNBT() { return m_41739_(new CompoundTag()); }

    // ---- emptiness, item, count ----

    /** isEmpty: air, no item, or count <= 0. */
    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    /** getItem (air for an empty stack). */
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    /** Stand-in reading of getItemHolder: only fed back into new ItemStack(x, count), so the item itself. */
    public Item m_220173_() { return m_41720_(); }

    /** is(item). */
    public boolean m_150930_(Item other) { return m_41720_() == other; }

    /** getCount (0 when empty). */
    public int m_41613_() { return m_41619_() ? 0 : count; }

    /** setCount. */
    public void m_41764_(int n) { if (this != f_41583_) count = n; }

    /** grow. */
    public void m_41769_(int n) { m_41764_(count + n); }

    /** shrink. */
    public void m_41774_(int n) { m_41769_(-n); }

    /** getMaxStackSize. */
    public int m_41741_() { return m_41619_() ? 64 : item.getMaxStackSize(this); }

    /** isStackable. */
    public boolean m_41753_() { return m_41741_() > 1 && (!m_41763_() || !m_41768_()); }

    /** copy (empty stays EMPTY). */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack c = new ItemStack(item, count);
        if (tag != null) c.tag = tag.m_6426_();
        return c;
    }

    /** copyWithCount. */
    public ItemStack m_255036_(int n) {
        if (m_41619_()) return f_41583_;
        ItemStack c = m_41777_();
        c.m_41764_(n);
        return c;
    }

    /** split: takes up to n off this stack into a new stack. */
    public ItemStack m_41620_(int n) {
        int taken = Math.min(n, m_41613_());
        ItemStack out = m_255036_(taken);
        m_41774_(taken);
        return out;
    }

    // ---- NBT ----

    /** hasTag. */
    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128456_(); }
    /** getTag (nullable). */
    public CompoundTag m_41783_() { return tag; }
    /** getOrCreateTag. */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }
    /** setTag (null clears it). */
    public void m_41751_(CompoundTag t) {
        if (this == f_41583_) return;
        this.tag = t;
        if (m_41763_()) m_41721_(m_41773_());
    }
    /** getOrCreateTagElement(key). */
    public CompoundTag m_41698_(String key) {
        if (tag != null && tag.m_128425_(key, 10)) return tag.m_128469_(key);
        CompoundTag c = new CompoundTag();
        m_41784_().m_128365_(key, c);
        return c;
    }

    // ---- damage ----

    /** isDamageableItem. */
    public boolean m_41763_() {
        if (m_41619_() || !item.isDamageable(this)) return false;
        return tag == null || !tag.m_128471_("Unbreakable");
    }
    /** isDamaged. */
    public boolean m_41768_() { return m_41763_() && m_41773_() > 0; }
    /** getDamageValue. */
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    /** setDamageValue. */
    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }
    /** getMaxDamage. */
    public int m_41776_() { return m_41619_() ? 0 : item.getMaxDamage(this); }

    /** hurt: adds damage; true when the stack reached its max damage (broke). */
    public boolean m_220157_(int amount, RandomSource random, ServerPlayer player) {
        if (!m_41763_()) return false;
        if (amount <= 0) return false;
        int d = m_41773_() + amount;
        m_41721_(d);
        return d >= m_41776_();
    }

    /** hurtAndBreak: damages the stack on the server side; when it breaks, calls onBroken, shrinks by one and resets damage. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().f_46443_) return;
        if (!m_41763_()) return;
        amount = item.damageItem(this, amount, entity, onBroken);
        if (m_220157_(amount, null, entity instanceof ServerPlayer sp ? sp : null)) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    // ---- comparison ----

    /** isSameItem(a, b). */
    public static boolean m_41656_(ItemStack a, ItemStack b) { return a.m_150930_(b.m_41720_()); }

    /** isSameItemSameTags(a, b). */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (!a.m_150930_(b.m_41720_())) return false;
        if (a.m_41619_() && b.m_41619_()) return true;
        return Objects.equals(a.tag, b.tag);
    }

    /** matches(a, b): same item, count and tag. */
    public static boolean m_41728_(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    /** isSameItemSameTags as an instance check (stand-in convenience). */
    public boolean isSameItemSameTags(ItemStack other) { return m_150942_(this, other); }

    // ---- names, attributes, use ----

    /** setHoverName (null clears it). */
    public ItemStack m_41714_(Component name) {
        CompoundTag display = m_41698_("display");
        if (name == null) {
            display.m_128473_("Name");
        } else {
            JsonObject o = new JsonObject();
            if (name.getKey() != null) o.addProperty("translate", name.getKey());
            else o.addProperty("text", name.getString());
            display.m_128359_("Name", o.toString());
        }
        return this;
    }

    /** getAttributeModifiers(slot): what the item gives in that slot (a multimap-like map; absent attributes give an empty collection). */
    public Map<Attribute, Collection<AttributeModifier>> m_41638_(EquipmentSlot slot) {
        return m_41619_() ? new AttributeModifierMap() : item.getAttributeModifiers(slot, this);
    }

    /** mineBlock hook as the game calls it after a break (stand-in: through the item). */
    public void m_41686_(net.minecraft.world.level.Level level, net.minecraft.world.level.block.state.BlockState state,
                         net.minecraft.core.BlockPos pos, Player player) {
        if (m_41720_().m_6813_(this, level, state, pos, player)) {
            // stats are not tracked by the stand-in
        }
    }

    @Override
    public String toString() { return m_41613_() + " " + m_41720_(); }
}
