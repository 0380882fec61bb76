// Stand-in for Minecraft 1.20.1 (not the real game): a block item named as an item (e.g. seeds that place a crop).
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class ItemNameBlockItem extends BlockItem {
    public ItemNameBlockItem(Block block, Item.Properties properties) { super(block, properties); }

    /** getDescriptionId: the item's own (item.<ns>.<path>), not the block's. */
    @Override
    public String m_5524_() {
        net.minecraft.resources.ResourceLocation key = net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(this);
        return key == null ? "item.unregistered" : "item." + key.m_135827_() + "." + key.m_135815_().replace('/', '.');
    }
}
