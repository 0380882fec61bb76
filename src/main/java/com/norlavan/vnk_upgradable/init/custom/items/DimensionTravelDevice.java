/*
 * Defines an item whose right-click, caught by a Forge event subscriber, passes the player to
 * m_5489_ with a level fetched from the server by one of two constants. When player.m_6144_() is
 * false the handler uses f_46429_; when it is true it uses f_46428_.
 */
package com.norlavan.vnk_upgradable.init.custom.items;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class DimensionTravelDevice extends Item {
    public DimensionTravelDevice(Item.Properties properties) {
        super(properties);
    }

    /**
     * The annotation registers this handler on the Forge bus, so it fires for right-clicks with
     * every item and has to filter by type itself.
     */
    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, modid = "vnk_upgradable")
    private static class TestUseEvent {
        @SubscribeEvent
        public static void onUse(PlayerInteractEvent.RightClickItem event) {
            // Only a right-click with this device travels, not one with any other item.
            if (!(event.getItemStack().m_41720_() instanceof DimensionTravelDevice)) {
                return;
            }
            System.out.println(1);
            System.out.println(2);
            Player player = event.getEntity();
            Level level = event.getLevel();
            assert player != null;
            // This code is designed purely for testing purposes.
            if(!player.m_6144_()) {
                // Any exception from fetching the level or from m_5489_ is caught and dropped, so
                // the handler still returns normally.
                try {
                    // This branch reaches the server through the event's level, while the other
                    // branch goes through the player's own level.
                    player.m_5489_(level.m_7654_().m_129880_(ServerLevel.f_46429_));
                } catch (Exception e) {}
            } else {
                try {
                    player.m_5489_(player.m_9236_().m_7654_().m_129880_(ServerLevel.f_46428_));
                } catch (Exception e) {}
            }
        }
    }
}
