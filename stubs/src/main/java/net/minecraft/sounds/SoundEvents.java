// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla sound constants the code names.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /** Armor equip (iron). */
    public static final SoundEvent f_11672_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "item.armor.equip_iron"));
}
