// Stand-in for Minecraft 1.20.1 (not the real game): a player with an inventory, held item, sneaking flag, menus and recorded messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Player extends LivingEntity {
    /** One displayClientMessage call. */
    public record Message(Component message, boolean overlay) {}

    private final String name;
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu f_36095_;
    /** The open menu (the inventory menu when none is open). */
    public AbstractContainerMenu f_36096_;
    /** Stand-in: every displayClientMessage call, in order. */
    public final List<Message> messages = Collections.synchronizedList(new ArrayList<>());

    protected Player(Level level, String name) {
        super(level);
        this.name = name;
        m_21204_().setBaseValue(Attributes.f_22281_, 1.0);
        this.f_36095_ = new InventoryMenu(inventory, level == null || !level.m_5776_(), this);
        this.f_36096_ = f_36095_;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    @Override
    public float m_20192_() {
        return 1.62F;
    }

    // ---- held items ---------------------------------------------------------------------------

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (stack == null) stack = ItemStack.f_41583_;
        switch (slot) {
            case MAINHAND -> inventory.m_6836_(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    /** Stand-in: puts the stack into the selected hotbar slot (what the main hand holds). */
    public void setHeldItem(ItemStack stack) {
        m_8061_(EquipmentSlot.MAINHAND, stack);
    }

    /** Stand-in: selects a hotbar slot (0-8). */
    public void selectSlot(int slot) {
        inventory.f_35977_ = slot;
    }

    /** Stand-in: sets shift-key-down and crouching together. */
    public void setSneaking(boolean sneaking) {
        m_20260_(sneaking);
    }

    // ---- inventory ----------------------------------------------------------------------------

    /** Adds the stack to the inventory; false (stack keeps the rest) when not all of it fits. */
    public boolean m_36356_(ItemStack stack) {
        return inventory.m_36054_(stack);
    }

    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        return m_7197_(stack, false, includeThrowerName);
    }

    /** Drops the stack as an item entity just below eye height and adds it to the level. */
    @Nullable
    public ItemEntity m_7197_(ItemStack stack, boolean randomly, boolean includeThrowerName) {
        if (stack.m_41619_() || m_9236_() == null) return null;
        ItemEntity entity = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + m_20192_() - 0.3, m_20189_(), stack);
        entity.m_32010_(40);
        m_9236_().m_7967_(entity);
        return entity;
    }

    public boolean m_36298_(BlockState state) {
        if (!state.m_60834_()) return true;
        ItemStack held = inventory.m_36056_();
        return !held.m_41619_() && held.m_41720_().isCorrectToolForDrops(held, state);
    }

    // ---- messages, menus ----------------------------------------------------------------------

    /** Recorded in {@link #messages}; overlay = the action bar. */
    public void m_5661_(Component message, boolean overlay) {
        messages.add(new Message(message, overlay));
    }

    public void m_6915_() {
        f_36096_.m_6877_(this);
        f_36095_.m_38946_();
        f_36096_ = f_36095_;
    }

    // ---- attacking ----------------------------------------------------------------------------

    /**
     * Left-click attack: the held item's Forge onLeftClickEntity runs first and may cancel; then
     * the target is hurt by the player's attack damage (base 1 plus the held item's main-hand
     * attack damage modifiers).
     */
    public void m_5706_(Entity target) {
        if (!target.m_6097_()) return;
        ItemStack stack = m_21205_();
        if (!stack.m_41619_() && stack.m_41720_().onLeftClickEntity(stack, this, target)) return;
        double damage = m_21133_(Attributes.f_22281_);
        if (!stack.m_41619_()) {
            Object mods = stack.m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_);
            if (mods instanceof Collection<?> list) {
                for (Object o : list) {
                    if (o instanceof AttributeModifier m && m.m_22217_() == AttributeModifier.Operation.ADDITION) {
                        damage += m.m_22218_();
                    }
                }
            }
        }
        target.m_6469_(m_269291_().m_269075_(this), (float) damage);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + name + " at " + m_20182_() + "]";
    }
}
