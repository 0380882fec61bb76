/*
 * Drives the world extractor and the module-making table through menu clicks and server ticks,
 * using one static server player shared by all tests. open() places a block, loads stacks into the
 * player's inventory and uses the block, returning the server-side menu; click() moves stacks by
 * menu slot and BOOT.tick() advances time so progress and results update. Each test uses its own
 * block position, and restore() puts the player's inventory and position back after every test.
 */
package com.norlavan.vnk_upgradable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norlavan.vnk_upgradable.client.gui.menu.ModuleMakingTableBlockMenu;
import com.norlavan.vnk_upgradable.client.gui.menu.WorldExtractorBlockMenu;
import com.norlavan.vnk_upgradable.init.BlockInit;
import com.norlavan.vnk_upgradable.init.ItemInit;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import host.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Menu slots: 0-26 the player's inventory slots 9-35, 27-35 the hotbar, 36 on the block's slots.
 */
class ExtractorAndTableTest {
    private static final Boot BOOT = Boot.get();
    private static final ServerPlayer PLAYER = BOOT.player;
    /**
     * Menu index of the block's first slot; tests use BLOCK + 1 as the extractor output and BLOCK
     * + 9 as the table's result slot.
     */
    private static final int BLOCK = 36;
    private final Vec3 playerPos = PLAYER.m_20182_();
    /**
     * Filled when each test instance is built, before its test runs; restore() writes these stacks
     * back slot by slot.
     */
    private final List<ItemStack> inventory = PLAYER.m_150109_().f_35974_.stream().map(ItemStack::m_41777_).toList();

    /** Places the block, stands the player by it, puts the stacks in inventory slots 9.. and right-clicks it. */
    private AbstractContainerMenu open(BlockPos pos, Block block, ItemStack... stacks) {
        BOOT.level.m_46597_(pos, block.m_49966_());
        PLAYER.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 2.5);
        // Stack i goes to inventory slot 9 + i, which the menu shows as slot i, so slot 0 picks up
        // the first stack.
        for (int i = 0; i < stacks.length; i++) PLAYER.m_150109_().m_6836_(9 + i, stacks[i]);
        PLAYER.f_8941_.useOn(new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5), Direction.UP, pos, false));
        return PLAYER.f_36096_;
    }

    private static void click(AbstractContainerMenu menu, int slot, int button, ClickType type) {
        menu.m_150399_(slot, button, type, PLAYER);
    }

    /**
     * The server player and the local player get the same call before the saved stacks and
     * position go back, so the next test starts from the earlier state.
     */
    @AfterEach
    void restore() {
        PLAYER.m_6915_();
        BOOT.localPlayer.m_6915_();
        for (int i = 0; i < inventory.size(); i++) PLAYER.m_150109_().m_6836_(i, inventory.get(i));
        PLAYER.m_6034_(playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_);
    }

    @Test
    void extractorTurnsShardsIntoEssenceWhileTheClientMenuShowsProgress() {
        AbstractContainerMenu menu = open(new BlockPos(2000, 64, 2000), BlockInit.WORLD_EXTRACTOR_BLOCK.get(),
                new ItemStack(ItemInit.CHARGED_SHARD.get(), 3));
        assertInstanceOf(WorldExtractorBlockMenu.class, menu);
        WorldExtractorBlockMenu client = assertInstanceOf(WorldExtractorBlockMenu.class, BOOT.localPlayer.f_36096_);
        // Server and client hold separate menu objects, so the progress read from client below
        // only shows what the ticks carried to the client side.
        assertNotSame(menu, client);
        click(menu, 0, 0, ClickType.PICKUP);
        // Picking up slot 0 and then clicking slot 36 places all three shards in the extractor
        // input.
        click(menu, BLOCK, 0, ClickType.PICKUP);
        assertTrue(menu.m_142621_().m_41619_());

        BOOT.tick(40);
        assertTrue(client.isCrafting());
        // After 40 of the 78 ticks, 40 * 22 / 78 is 11 in Java's integer division.
        assertEquals(40 * 22 / 78, client.getScaledProgress());
        BOOT.tick(37);
        // At 77 ticks the output is still empty; the essence only appears on the tick after.
        assertTrue(stack(menu, BLOCK + 1).m_41619_());
        BOOT.tick();
        // 78 ticks: the recipe's 2 shards paid, 8 essence out, progress back to 0.
        assertEquals(1, stack(menu, BLOCK).m_41613_());
        ItemStack out = stack(menu, BLOCK + 1);
        assertTrue(out.m_150930_(ItemInit.WORLD_ESSENCE.get()));
        assertEquals(8, out.m_41613_());
        assertFalse(client.isCrafting());
        assertEquals(0, client.getScaledProgress());
        // One shard is short of the recipe: no progress.
        BOOT.tick(5);
        assertFalse(client.isCrafting());

        click(menu, BLOCK + 1, 0, ClickType.QUICK_MOVE);
        assertTrue(stack(menu, BLOCK + 1).m_41619_());
        assertEquals(8, PLAYER.m_150109_().m_18947_(ItemInit.WORLD_ESSENCE.get()));
    }

    @Test
    void extractorStartsOverWhenTheInputIsTakenOut() {
        AbstractContainerMenu menu = open(new BlockPos(2010, 64, 2000), BlockInit.WORLD_EXTRACTOR_BLOCK.get(),
                new ItemStack(ItemInit.CHARGED_SHARD.get(), 2));
        WorldExtractorBlockMenu client = (WorldExtractorBlockMenu) BOOT.localPlayer.f_36096_;
        click(menu, 0, 0, ClickType.QUICK_MOVE);
        BOOT.tick(60);
        // 60 * 22 / 78 truncates to 16.
        assertEquals(60 * 22 / 78, client.getScaledProgress());
        // The whole input is lifted onto the cursor, and after one tick crafting has stopped.
        click(menu, BLOCK, 0, ClickType.PICKUP);
        BOOT.tick();
        assertFalse(client.isCrafting());
        click(menu, BLOCK, 0, ClickType.PICKUP);
        BOOT.tick(60);
        // Counting again from 0, so 60 more ticks do not finish the craft.
        assertEquals(60 * 22 / 78, client.getScaledProgress());
        // Had the first 60 ticks still counted, 120 ticks would pass the 78 needed and essence
        // would be here.
        assertTrue(stack(menu, BLOCK + 1).m_41619_());
    }

    @Test
    void tableMakesAModuleAndTakesItsPriceWhenTheResultIsTaken() {
        AbstractContainerMenu menu = open(new BlockPos(2020, 64, 2000), BlockInit.MODULE_MAKING_TABLE_BLOCK.get(),
                new ItemStack(ItemInit.CASE.get(), 2), new ItemStack(ItemInit.CHARGED_CIRCUIT.get(), 1),
                new ItemStack(ItemInit.CHARGED_SHARD.get(), 5));
        assertInstanceOf(ModuleMakingTableBlockMenu.class, menu);
        // Shift-clicks fill table slots 0, 1 and 2 in order.
        for (int i = 0; i < 3; i++) click(menu, i, 0, ClickType.QUICK_MOVE);
        BOOT.tick();
        // One tick after 2 cases, 1 circuit and 5 shards went in, the result slot shows the
        // module.
        assertTrue(stack(menu, BLOCK + 9).m_150930_(ItemInit.MODULE_OF_DURABILITY.get()));

        click(menu, BLOCK + 9, 0, ClickType.PICKUP);
        assertTrue(menu.m_142621_().m_150930_(ItemInit.MODULE_OF_DURABILITY.get()));
        // Taking the result paid its price: cases went from 2 to 1, the circuit from 1 to 0 and
        // shards from 5 to 1, so the recipe takes 1 case, 1 circuit and 4 shards.
        assertEquals(1, stack(menu, BLOCK).m_41613_());
        assertTrue(stack(menu, BLOCK + 1).m_41619_());
        assertEquals(1, stack(menu, BLOCK + 2).m_41613_());
        BOOT.tick();
        assertTrue(stack(menu, BLOCK + 9).m_41619_());
        // The result slot takes nothing in.
        click(menu, BLOCK + 9, 0, ClickType.PICKUP);
        assertTrue(stack(menu, BLOCK + 9).m_41619_());
        // The cursor still holds its one module, so the click left it there.
        assertEquals(1, menu.m_142621_().m_41613_());
    }

    @Test
    void tableRefusesAResultItsInputsCanNoLongerPay() {
        BlockPos pos = new BlockPos(2030, 64, 2000);
        AbstractContainerMenu menu = open(pos, BlockInit.MODULE_MAKING_TABLE_BLOCK.get(),
                new ItemStack(ItemInit.CASE.get(), 1), new ItemStack(ItemInit.CHARGED_CIRCUIT.get(), 1),
                new ItemStack(ItemInit.CHARGED_SHARD.get(), 5));
        for (int i = 0; i < 3; i++) click(menu, i, 0, ClickType.QUICK_MOVE);
        BOOT.tick();
        // 1 case, 1 circuit and 5 shards pay for one module, so a result shows.
        assertFalse(stack(menu, BLOCK + 9).m_41619_());
        // A hopper below gets no result either.
        IItemHandler below = BOOT.level.m_7702_(pos).getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.DOWN).orElseThrow();
        for (int i = 0; i < below.getSlots(); i++) {
            // The true flag only simulates the extraction, so each slot is checked without
            // changing it.
            assertFalse(below.extractItem(i, 1, true).m_150930_(ItemInit.MODULE_OF_DURABILITY.get()));
        }
        // Half the shards out before the next tick: 2 left of the 4 the recipe needs.
        click(menu, BLOCK + 2, 1, ClickType.PICKUP);
        // The picked-up shards are set down in menu slot 5, which is inventory slot 14, leaving
        // the cursor free before the result is tried.
        click(menu, 5, 0, ClickType.PICKUP);
        click(menu, BLOCK + 9, 0, ClickType.PICKUP);
        // Neither a plain pickup nor a shift-click may take the shown result now that the shards
        // left can't pay for it.
        click(menu, BLOCK + 9, 0, ClickType.QUICK_MOVE);
        assertTrue(menu.m_142621_().m_41619_());
        assertEquals(0, PLAYER.m_150109_().m_18947_(ItemInit.MODULE_OF_DURABILITY.get()));
        assertEquals(1, stack(menu, BLOCK + 1).m_41613_());
        assertEquals(2, stack(menu, BLOCK + 2).m_41613_());
        // Ticking lets the table clear the result its inputs no longer pay for.
        BOOT.tick();
        assertTrue(stack(menu, BLOCK + 9).m_41619_());
    }

    @Test
    void breakingEachBlockDropsItsItems() {
        BlockPos extractor = new BlockPos(2040, 64, 2000);
        AbstractContainerMenu menu = open(extractor, BlockInit.WORLD_EXTRACTOR_BLOCK.get(),
                new ItemStack(ItemInit.CHARGED_SHARD.get(), 1), new ItemStack(ItemInit.WORLD_ESSENCE.get(), 3));
        // The shard goes into the input and, in the next two clicks, the three essence go into the
        // output, so both slots hold items when the block breaks.
        click(menu, 0, 0, ClickType.PICKUP);
        click(menu, BLOCK, 0, ClickType.PICKUP);
        click(menu, 1, 0, ClickType.PICKUP);
        click(menu, BLOCK + 1, 0, ClickType.PICKUP);
        PLAYER.f_8941_.m_9280_(extractor);
        assertEquals(Map.of("charged_shard", 1, "world_essence", 3), dropsAt(extractor));

        BlockPos table = new BlockPos(2050, 64, 2000);
        menu = open(table, BlockInit.MODULE_MAKING_TABLE_BLOCK.get(),
                new ItemStack(ItemInit.CASE.get(), 1), new ItemStack(ItemInit.CHARGED_CIRCUIT.get(), 1),
                new ItemStack(ItemInit.CHARGED_SHARD.get(), 4));
        // The inputs are exactly one module's price, so the result slot fills while the inputs
        // stay whole.
        for (int i = 0; i < 3; i++) click(menu, i, 0, ClickType.QUICK_MOVE);
        BOOT.tick();
        assertFalse(stack(menu, BLOCK + 9).m_41619_());
        PLAYER.f_8941_.m_9280_(table);
        // The result shown in slot 9 is not dropped.
        assertEquals(Map.of("case", 1, "circuit", 1, "charged_shard", 4), dropsAt(table));
    }

    /**
     * Sums the items of every item entity inside the one-block box at pos by registry path, and
     * removes each entity it counted so a later call does not count it again. For example,
     * entities holding 1 and 2 charged_shard give charged_shard=3.
     */
    private static Map<String, Integer> dropsAt(BlockPos pos) {
        Map<String, Integer> drops = new TreeMap<>();
        List<ItemEntity> entities = BOOT.level.m_45976_(ItemEntity.class, new AABB(pos));
        for (ItemEntity e : entities) {
            ItemStack s = e.m_32055_();
            drops.merge(ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_(), s.m_41613_(), Integer::sum);
            BOOT.level.removeEntity(e);
        }
        return drops;
    }

    private static ItemStack stack(AbstractContainerMenu menu, int slot) {
        return menu.m_38853_(slot).m_7993_();
    }
}
