/*
 * Armour material values as an enum, with CHARGED as its single constant. Per-piece values come
 * from arrays indexed by ArmorItem.Type's ordinal, so both arrays need one entry per piece in
 * helmet, chestplate, leggings, boots order. Durability is the base value times the multiplier.
 */
package com.norlavan.vnk_upgradable.init;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

public enum ArmorMaterialInit implements ArmorMaterial
{
    /**
     * Iron-like values beside ToolTierInit.CHARGED. The repair item is read lazily because
     * ItemInit may not be registered yet.
     */
    CHARGED("vnk_upgradable:charged", 25, new int[]{2, 5, 6, 2}, 25, 0f, 0f,
            () -> Ingredient.m_43929_(ItemInit.CHARGED_SHARD.get()));

    // Helmet, chestplate, leggings, boots
    private static final int[] BASE_DURABILITY = {11, 16, 15, 13};

    private final String name;
    private final int durabilityMultiplier;
    private final int[] defense;
    private final int enchantmentValue;
    private final float toughness;
    private final float knockbackResistance;
    private final Supplier<Ingredient> repairIngredient;

    ArmorMaterialInit(String name, int durabilityMultiplier, int[] defense, int enchantmentValue,
                      float toughness, float knockbackResistance, Supplier<Ingredient> repairIngredient)
    {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.defense = defense;
        this.enchantmentValue = enchantmentValue;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
        this.repairIngredient = repairIngredient;
    }

    @Override
    public int m_266425_(ArmorItem.Type type)
    {
        // CHARGED has a multiplier of 25: helmet 11 * 25 = 275, chestplate 16 * 25 = 400, leggings
        // 375, boots 325.
        return BASE_DURABILITY[type.ordinal()] * durabilityMultiplier;
    }

    @Override
    public int m_7366_(ArmorItem.Type type)
    {
        // Read from the constructor's defense array, in the same ordinal order as durability.
        return defense[type.ordinal()];
    }

    @Override
    public int m_6646_()
    {
        return enchantmentValue;
    }

    @Override
    public SoundEvent m_7344_()
    {
        return SoundEvents.f_11672_;
    }

    @Override
    public Ingredient m_6230_()
    {
        // The supplier runs on each call, so the shard item is resolved when the repair item is
        // asked for, never during enum initialisation.
        return repairIngredient.get();
    }

    @Override
    public String m_6082_()
    {
        return name;
    }

    @Override
    public float m_6651_()
    {
        return toughness;
    }

    @Override
    public float m_6649_()
    {
        return knockbackResistance;
    }
}
