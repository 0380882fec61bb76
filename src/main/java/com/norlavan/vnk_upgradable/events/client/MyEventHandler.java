/*
 * Forge event hooks: each server tick stores the current server in a static field for later
 * lookup, and each dimension change prints a line to standard output.
 */
package com.norlavan.vnk_upgradable.events.client;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "vnk_upgradable", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MyEventHandler {

    /**
     * Stays null until the first server tick has run.
     */
    public static MinecraftServer minecraftServer_;

    public static MinecraftServer get_server() {
        return minecraftServer_;
    }
    public static void set_server(MinecraftServer minecraftServer) {
        minecraftServer_ = minecraftServer;
    }

    //Caches the current MinecraftServer instance on every server tick so it can be read through get_server().
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        MyEventHandler.set_server(ServerLifecycleHooks.getCurrentServer());

    }

    @SubscribeEvent
    public static void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // The cast expects the event's entity to be a server player; any other entity throws
        // ClassCastException.
        ServerPlayer serverPlayer = (ServerPlayer) event.getEntity();
        System.out.println("DIMENSIIIIIIIIIIOOOOOOOOOOOOOONNNNNNNNNNNNN");
    }



}
