package com.norlavan.vnk_upgradable.init.custom.items;

import java.util.List;
import java.util.Objects;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Extends a normal hit: every entity in a box around the target is also damaged, and particle
 * lines are drawn between them.
 */
public class HyperchargedSword extends SwordItem {
    public HyperchargedSword(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        super.onLeftClickEntity(stack, player, entity);

        // Generate the area of effect
        Level level = player.m_9236_();
        int fx = entity.m_20097_().m_123341_(), fz = entity.m_20097_().m_123343_(), fy = entity.m_20097_().m_123342_();
        int sx = entity.m_20097_().m_123341_(), sz = entity.m_20097_().m_123343_(), sy = entity.m_20097_().m_123342_();
        // The box reaches 5 blocks each way from the target's integer coordinates, so each side is
        // 10 blocks long. The player is left out of the query.
        int radius = 5;

        // Collect all entities in the area except the player
        List<Entity> entities = level.m_45933_(player, new AABB((fx-radius), (fy-radius), (fz-radius), (sx+radius), (sy+radius), (sz+radius)));

        // Read the item's attack damage from the text of its main hand attribute modifiers
        String itemDamageStr = player.m_21205_().m_41638_(EquipmentSlot.MAINHAND)
                .get(Attributes.f_22281_).toString().replaceFirst(
                        ".*?amount=([0-9]+\\.[0-9]+).*", "$1");

        // If no "amount=" with a decimal point is found, the string comes back unchanged, fails
        // the match below, and damage stays 0. Example: "amount=7.0" gives 7.0.
        double itemDamage = 0d;
        if (itemDamageStr.matches("[0-9]+\\.[0-9]+")) {
            itemDamage = Double.parseDouble(itemDamageStr);
        }

        // The player's own attack damage is not counted - just the item
        double playerDamage = 0d;

        // Combined damage
        float totalDamage = (float)(itemDamage + playerDamage);

        // Damage every attackable entity in range
        for (Entity target : entities) {
            // Only entities that pass this check take damage, and every hit is credited to the
            // player as its source.
            if (target.m_6097_()) {
                target.m_6469_(Objects.requireNonNull(player.m_269291_().m_269075_(player)), totalDamage);
            }
        }

        // Generate lines between consecutive entities of the list
        for (int i = 0; i < (entities.size()-1); i++) {
            // Calculate the start and end positions of the pair
            Vec3 start = new Vec3(entities.get(i).m_20191_().m_82399_().f_82479_, entities.get(i).m_20191_().m_82399_().f_82480_, entities.get(i).m_20191_().m_82399_().f_82481_);
            // Lines join entities in query order, i to i+1, so N entities give N-1 lines and fewer
            // than two give none.
            Vec3 end = new Vec3(entities.get(i+1).m_20191_().m_82399_().f_82479_, entities.get(i+1).m_20191_().m_82399_().f_82480_, entities.get(i+1).m_20191_().m_82399_().f_82481_); 

            // Define the number of particles to spawn along the line
            int steps = 5;  // Adjust this for density of particles

            // Each step j moves one block along this direction, so with steps = 5 the particles
            // sit at j = 0..5. That is six points up to 5 blocks out, whatever the real gap
            // between the pair.
            Vec3 direction = end.m_82546_(start).m_82541_();

            // Spawn particles one block apart along the direction from start
            for (int j = 0; j <= steps; j++) {
                Vec3 position = start.m_82549_(direction.m_82490_(j));

                // Particles are sent only from the server level, and only when both ends of the
                // pair pass the same check used for damage.
                if (level instanceof ServerLevel serverLevel && (entities.get(i).m_6097_() && entities.get(i+1).m_6097_())) {
                    serverLevel.m_8767_(ParticleTypes.f_235902_, position.f_82479_, position.f_82480_, position.f_82481_, 10, direction.m_7096_() * 0.1, direction.m_7098_() * 0.1, direction.m_7094_() * 0.1, 0.0);
                }
            }
        }
        // Continue attacking
        return super.onLeftClickEntity(stack, player, entity);
    }
}
