// Stand-in for Minecraft 1.20.1 (not the real game): an entity with health, attributes and equipment; hurt lowers health.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Damage works as in the game in plain form: after a hit the entity is invulnerable for 20 ticks;
 * during the first 10 of them a further hit only deals what exceeds the last hit's amount.
 */
public class LivingEntity extends Entity {
    private final AttributeMap attributes = new AttributeMap();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    /** Remaining invulnerability ticks after a hit. */
    public int f_19802_;
    /** Amount of the last hit that landed during invulnerability accounting. */
    protected float f_20898_;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;
    /** Stand-in: hands whose item broke (m_21190_ calls), in order. */
    public final List<InteractionHand> brokenItemHands = Collections.synchronizedList(new ArrayList<>());

    public LivingEntity(Level level) {
        super(level);
        this.health = m_21233_();
    }

    public AttributeMap m_21204_() {
        return attributes;
    }

    public double m_21133_(Attribute attribute) {
        return attributes.m_22181_(attribute);
    }

    // ---- health -------------------------------------------------------------------------------

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float value) {
        this.health = Math.max(0F, Math.min(value, m_21233_()));
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public boolean m_21224_() {
        return health <= 0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && health > 0F;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        hurts.add(new Hurt(source, amount));
        if (m_9236_() != null && m_9236_().m_5776_()) return false;
        if (m_21224_() || m_213877_() || amount <= 0F) return false;
        float dealt = amount;
        if (f_19802_ > 10) {
            if (amount <= f_20898_) return false;
            dealt = amount - f_20898_;
        } else {
            f_19802_ = 20;
        }
        f_20898_ = amount;
        m_21153_(health - dealt);
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19802_ > 0) f_19802_--;
        m_8107_();
    }

    /** Per-tick living update; nothing to do in the stand-in. */
    public void m_8107_() {
    }

    // ---- equipment ----------------------------------------------------------------------------

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack == null ? ItemStack.f_41583_ : stack);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
    }

    public InteractionHand m_7655_() {
        return usedItemHand;
    }

    /** Records that the item in this hand broke (the game shows particles and a sound). */
    public void m_21190_(InteractionHand hand) {
        brokenItemHands.add(hand);
    }

    /** canTakeItem: the slot the item is worn in (an armour piece's own, else the main hand) is empty. */
    public boolean m_7066_(ItemStack stack) {
        EquipmentSlot slot = !(stack.m_41720_() instanceof ArmorItem armor) ? EquipmentSlot.MAINHAND : switch (armor.m_266204_()) {
            case HELMET -> EquipmentSlot.HEAD;
            case CHESTPLATE -> EquipmentSlot.CHEST;
            case LEGGINGS -> EquipmentSlot.LEGS;
            case BOOTS -> EquipmentSlot.FEET;
        };
        return m_6844_(slot).m_41619_();
    }
}
