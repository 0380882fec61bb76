/*
 * Defines an item that emits a ring of lightning particles on every onEntityItemUpdate call while
 * it lies in the world as a dropped entity. Its use-on action reports SUCCESS without changing
 * anything. The ring comes from spawnParticles, which places each particle 0.5 above the entity
 * with an outward horizontal velocity and a fixed upward one.
 */
package com.norlavan.vnk_upgradable.init.custom.items;

import com.norlavan.vnk_upgradable.init.ParticleInit;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class ChargedShard extends Item {
    public ChargedShard(Item.Properties properties) {
        super(properties);
    }

    @NotNull
    public InteractionResult m_6225_(@NotNull UseOnContext context) {
        // Returns SUCCESS for every context; no block or stack is changed.
        return InteractionResult.SUCCESS;
    }

    @Override
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        // The superclass result is passed back unchanged, so the particles do not alter how the
        // dropped item updates.
        boolean result = super.onEntityItemUpdate(stack, entity);
        // Add particle effects around the dropped item
        spawnParticles(entity.m_9236_(), entity.m_20182_());
        return result;
    }
    
    private static void spawnSparks(Vec3 pos, Level world) {
        if (world.f_46443_) {
            world.m_7106_(ParticleTypes.f_123810_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 0.1, 0.1, 0.0);
            world.m_7106_(ParticleTypes.f_123810_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 0.0, 0.1, 0.1);

        }
    }

    private void spawnParticles(Level level, Vec3 position) {
        for(int i = 0; i < 360; i++) {
            // Only multiples of 20 pass, which gives 18 particles at 0, 20, … 340 degrees. i = 0
            // gets velocity (0.15, 0.15, 0) and i = 90 gets about (0, 0.15, 0.15), so the
            // horizontal speed is 0.15 for every particle.
            if(i % 20 == 0) {
                level.m_7106_(
                    ParticleInit.LIGHTNING_PARTICLES.get(),
                    position.f_82479_,
                    position.f_82480_ + 0.5,
                    position.f_82481_,
                    Math.cos(Math.toRadians(i)) * 0.15, // Spread X

                    0.15, // Upward motion
                    Math.sin(Math.toRadians(i)) * 0.15  // Spread Z
                );
            }
        }
    }
}
