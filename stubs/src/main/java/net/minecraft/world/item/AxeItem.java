// Stand-in for Minecraft 1.20.1 (not the real game): a axe (a digger item for the axe-mineable block tag).
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super((float) attackDamage, attackSpeed, tier, BlockTags.f_144280_, properties);
    }
}
