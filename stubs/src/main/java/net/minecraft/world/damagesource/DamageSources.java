// Stand-in for Minecraft 1.20.1 (not the real game): factory of the damage sources the code asks for.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269075_(Player player) {
        return new DamageSource("player", player, player);
    }
}
