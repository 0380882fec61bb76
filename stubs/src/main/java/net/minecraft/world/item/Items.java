// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla items the code names, registered in ForgeRegistries.ITEMS as minecraft:<name>.
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    /** AIR: the item of an empty stack. */
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    /** BONE_MEAL. */
    public static final Item f_42499_ = register("bone_meal", new BoneMealItem(new Item.Properties()));
    /** BARRIER: shown for an ingredient whose tag is empty. */
    public static final Item f_42127_ = register("barrier", new Item(new Item.Properties()));

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register("minecraft:" + name, item);
        return item;
    }
}
