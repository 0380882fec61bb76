/*
 * Defines the charged tool tier and registers it with Forge tier sorting while the class loads. It
 * sorts after iron, and no tiers are declared above it.
 */
package com.norlavan.vnk_upgradable.init;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeTier;
import net.minecraftforge.common.TierSortingRegistry;

public class ToolTierInit {
    /**
     * The ForgeTier arguments are level 3, 500 uses, speed 12, attack bonus 0 and enchantability
     * 25. The repair supplier reads ItemInit.CHARGED_SHARD only when it is called.
     */
    public static final Tier CHARGED = TierSortingRegistry.registerTier(
            new ForgeTier(3, 500, 12f, 0f, 25,
                    BlockTags.f_144284_, () -> Ingredient.m_43929_(ItemInit.CHARGED_SHARD.get())),
            new ResourceLocation("vnk_upgradable", "charged"), List.of(Tiers.IRON), List.of());
}
