// Stand-in for Minecraft 1.20.1 (not the real game): a piece of armor of a material (durability from the material).
package net.minecraft.world.item;

public class ArmorItem extends Item {
    protected final ArmorItem.Type f_265916_;
    private final ArmorMaterial material;
    protected final float f_40379_;

    public ArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(properties.m_41503_(material.m_266425_(type)));
        this.material = material;
        this.f_265916_ = type;
        this.f_40379_ = material.m_6649_();
    }

    /** getType. */
    public ArmorItem.Type m_266204_() { return f_265916_; }
    /** getMaterial. */
    public ArmorMaterial m_40401_() { return material; }
    /** getEnchantmentValue. */
    public int m_6473_() { return material.m_6646_(); }

    @Override
    public boolean m_6832_(ItemStack toRepair, ItemStack repair) {
        return material.m_6230_().test(repair) || super.m_6832_(toRepair, repair);
    }

    public enum Type {
        HELMET, CHESTPLATE, LEGGINGS, BOOTS
    }
}
