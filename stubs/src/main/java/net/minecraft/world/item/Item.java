// Stand-in for Minecraft 1.20.1 (not the real game): an item type (stack size, durability, use hooks, description id from its registry key).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

public class Item implements ItemLike {
    /** BY_BLOCK: the block item of each block (filled by BlockItem). */
    public static final Map<Block, Item> f_41373_ = new HashMap<>();
    /** BASE_ATTACK_DAMAGE_UUID (stand-in value). */
    protected static final UUID f_41374_ = UUID.fromString("0b6f3a1e-5a51-4c1e-9a34-7f1c3e6d2a01");
    /** BASE_ATTACK_SPEED_UUID (stand-in value). */
    protected static final UUID f_41375_ = UUID.fromString("0b6f3a1e-5a51-4c1e-9a34-7f1c3e6d2a02");

    private final int maxStackSize;
    private final int maxDamage;
    private final Item craftingRemainingItem;
    private String descriptionId;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.craftingRemainingItem = properties.craftingRemainingItem;
    }

    /** byBlock: the item of the block, or air. */
    public static Item m_41439_(Block block) {
        Item item = f_41373_.get(block);
        return item != null ? item : Items.f_41852_;
    }

    @Override
    public Item m_5456_() { return this; }

    /** getMaxStackSize. */
    public final int m_41459_() { return maxStackSize; }
    /** getMaxDamage. */
    public final int m_41462_() { return maxDamage; }
    /** canBeDepleted. */
    public boolean m_41465_() { return maxDamage > 0; }
    /** getCraftingRemainingItem. */
    public final Item m_41470_() { return craftingRemainingItem; }
    /** hasCraftingRemainingItem. */
    public boolean m_41472_() { return craftingRemainingItem != null; }

    /** getDefaultInstance. */
    public ItemStack m_7968_() { return new ItemStack(this); }

    /** getDescriptionId: item.<namespace>.<path> from the registry key. */
    public String m_5524_() {
        if (descriptionId == null) {
            ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
            if (key == null) return "item.unregistered";
            descriptionId = "item." + key.m_135827_() + "." + key.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }

    /** useOn: use on a block. */
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }
    /** mineBlock: after a block is broken with this item. */
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, net.minecraft.core.BlockPos pos, LivingEntity miner) { return false; }
    /** hurtEnemy: after hitting an entity with this item. */
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }
    /** getDestroySpeed. */
    public float m_8102_(ItemStack stack, BlockState state) { return 1.0F; }
    /** isCorrectToolForDrops. */
    public boolean m_8096_(BlockState state) { return false; }
    /** isValidRepairItem. */
    public boolean m_6832_(ItemStack toRepair, ItemStack repair) { return false; }

    /** getDefaultAttributeModifiers(slot): a multimap-like map whose get() gives an empty collection for absent attributes. */
    public Map<Attribute, Collection<AttributeModifier>> m_7167_(EquipmentSlot slot) { return new AttributeModifierMap(); }

    /** getPlayerPOVHitResult: the block the player looks at (a clip along the view ray, 5 blocks). */
    public static BlockHitResult m_41435_(Level level, Player player, ClipContext.Fluid fluid) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20252_(1.0F);
        double reach = 5.0D;
        Vec3 end = eye.m_82520_(look.f_82479_ * reach, look.f_82480_ * reach, look.f_82481_ * reach);
        return level.m_45547_(new ClipContext(eye, end, ClipContext.Block.OUTLINE, fluid, player));
    }

    // ---- Forge additions ----

    /** Forge: per-tick hook of the dropped item entity; true stops the normal update. */
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) { return false; }
    /** Forge: called before the block is used. */
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) { return InteractionResult.PASS; }
    /** Forge: attack hook; true cancels the attack. */
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) { return false; }
    /** Forge: lets the item change the damage about to be applied; returns the amount to apply (no damage is done here). */
    public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, Consumer<T> onBroken) { return amount; }
    /** Forge: the id of the mod that made this stack (the registry namespace). */
    public String getCreatorModId(ItemStack stack) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return key == null ? null : key.m_135827_();
    }
    /** Forge: max damage of the stack. */
    public int getMaxDamage(ItemStack stack) { return m_41462_(); }
    /** Forge: whether the stack can take damage. */
    public boolean isDamageable(ItemStack stack) { return m_41465_(); }
    /** Forge: max stack size of the stack. */
    public int getMaxStackSize(ItemStack stack) { return m_41459_(); }
    /** Forge: attribute modifiers of the stack in a slot. */
    public Map<Attribute, Collection<AttributeModifier>> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) { return m_7167_(slot); }
    /** Forge: correct tool for the block's drops. */
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return m_8096_(state); }
    /** Forge: crafting remainder of the stack. */
    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        return m_41472_() ? new ItemStack(m_41470_()) : ItemStack.f_41583_;
    }
    /** Forge: whether a crafting remainder exists. */
    public boolean hasCraftingRemainingItem(ItemStack stack) { return m_41472_(); }

    @Override
    public String toString() {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
        return key == null ? getClass().getSimpleName() : key.m_135815_();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Item craftingRemainingItem;

        public Properties() {}

        /** defaultDurability: only when no durability was set. */
        public Properties m_41503_(int d) { return maxDamage == 0 ? m_41499_(d) : this; }
        /** durability: also makes the item unstackable. */
        public Properties m_41499_(int d) {
            maxDamage = d;
            maxStackSize = 1;
            return this;
        }
    }
}
