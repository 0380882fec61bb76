/*
 * Checks registration and world lines on the Boot host, where classes from both
 * com.norlavan.upgradeable and com.norlavan.vnk_upgradable are loaded. The first test checks that
 * each id registers once. The lines helper reduces Upgradable.world_lines.get_list() to the
 * start/end Pair of each entry, so a line is found by its two positions alone. One test adds and
 * removes a line through LinePacket and RemoveLinePacket sent over ModPackets to the player. The
 * other calls add_new_line and remove_lines_from_one_position directly, with false as the last
 * argument.
 */
package com.norlavan.upgradeable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.datafixers.util.Pair;
import com.norlavan.upgradeable.events.client.LinePacket;
import com.norlavan.upgradeable.events.client.ModPackets;
import com.norlavan.upgradeable.events.client.RemoveLinePacket;
import com.norlavan.vnk_upgradable.Upgradable;

import java.util.List;
import java.util.stream.Collectors;

import host.Boot;
import host.Jei;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class OtherVersionTest {
    private static final Boot BOOT = Boot.get();

    private static List<Pair<BlockPos, BlockPos>> lines() {
        // Each list entry is a Pair whose first element is the start/end pair; the rest of the
        // entry is dropped so contains compares by positions only.
        return Upgradable.world_lines.get_list().stream().map(Pair::getFirst).collect(Collectors.toList());
    }

    @Test
    void bootWithBothPackagesRegistersEachIdOnce() {
        assertTrue(BOOT.subscribers.containsKey("com.norlavan.upgradeable.events.client.ModEventSubscriber"));
        // Sorted so registration order does not matter; exactly three channels may sit in the
        // vnk_upgradable namespace, and any extra one changes the list.
        assertEquals(List.of("lines", "main", "packet_handler"), NetworkRegistry.channels().keySet().stream()
                .filter(id -> id.m_135827_().equals("vnk_upgradable")).map(ResourceLocation::m_135815_).sorted()
                .collect(Collectors.toList()));
        // Only ids in the vnk_upgradable namespace are counted: three recipe serializers here and
        // seven blocks below.
        assertEquals(3, Boot.ids(ForgeRegistries.RECIPE_SERIALIZERS).stream().filter(id -> id.m_135827_().equals("vnk_upgradable")).count());
        assertEquals(7, Boot.ids(ForgeRegistries.BLOCKS).stream().filter(id -> id.m_135827_().equals("vnk_upgradable")).count());
        // Exactly one JEI plugin may be registered, and it must be the class from the
        // vnk_upgradable package.
        assertEquals(List.of(com.norlavan.vnk_upgradable.jei.JEICompatPlugin.class),
                Jei.get().plugins.stream().map(Object::getClass).collect(Collectors.toList()));
    }

    @Test
    void linePacketAddsTheLineAndRemoveLinePacketRemovesIt() {
        // These positions differ from the other test's (9100, 64, 9100), so contains only sees the
        // line this test adds.
        BlockPos start = new BlockPos(9000, 64, 9000);
        BlockPos end = start.m_7918_(3, 0, 0);
        PacketDistributor.PacketTarget toPlayer = PacketDistributor.PLAYER.with(() -> BOOT.player);
        // The four floats follow the two positions; the next line already expects the line in the
        // list, so sending to BOOT.player must deliver it before send returns.
        ModPackets.INSTANCE.send(toPlayer, new LinePacket(start, end, 1f, 0.5f, 0f, 1f));
        assertTrue(lines().contains(new Pair<>(start, end)));
        // Removal is keyed on one position, here end, and must drop the whole start/end pair.
        ModPackets.INSTANCE.send(toPlayer, new RemoveLinePacket(end));
        assertFalse(lines().contains(new Pair<>(start, end)));
    }

    @Test
    void addNewLineWithoutBroadcastAddsTheLineHere() {
        BlockPos start = new BlockPos(9100, 64, 9100);
        BlockPos end = start.m_7918_(0, 0, 3);
        Upgradable.world_lines.add_new_line(start, end, new float[] {1f, 1f, 0f, 1f}, false);
        assertTrue(lines().contains(new Pair<>(start, end)));
        Upgradable.world_lines.remove_lines_from_one_position(end, false);
        assertFalse(lines().contains(new Pair<>(start, end)));
    }
}
