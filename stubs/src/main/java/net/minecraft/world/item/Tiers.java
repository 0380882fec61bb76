// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla tool tiers (numbers only; repair ingredients are not modelled).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public enum Tiers implements Tier {
    WOOD(0, 59, 2.0F, 0.0F, 15, BlockTags.create(new ResourceLocation("forge", "needs_wood_tool"))),
    STONE(1, 131, 4.0F, 1.0F, 5, BlockTags.f_144286_),
    IRON(2, 250, 6.0F, 2.0F, 14, BlockTags.f_144285_),
    DIAMOND(3, 1561, 8.0F, 3.0F, 10, BlockTags.f_144284_),
    GOLD(0, 32, 12.0F, 0.0F, 22, BlockTags.create(new ResourceLocation("forge", "needs_gold_tool"))),
    NETHERITE(4, 2031, 9.0F, 4.0F, 15, BlockTags.create(new ResourceLocation("forge", "needs_netherite_tool")));

    private final int level;
    private final int uses;
    private final float speed;
    private final float damage;
    private final int enchantmentValue;
    private final TagKey<Block> tag;

    Tiers(int level, int uses, float speed, float damage, int enchantmentValue, TagKey<Block> tag) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
        this.enchantmentValue = enchantmentValue;
        this.tag = tag;
    }

    @Override public int m_6609_() { return uses; }
    @Override public float m_6624_() { return speed; }
    @Override public float m_6631_() { return damage; }
    @Override public int m_6604_() { return level; }
    @Override public int m_6601_() { return enchantmentValue; }
    /**
     * Every tier gives the empty ingredient here, which matches only empty stacks; in the game,
     * each tier repairs with its own material, such as planks, iron ingots or diamonds.
     */
    @Override public Ingredient m_6282_() { return Ingredient.f_43901_; }
    @Override public TagKey<Block> getTag() { return tag; }
}
