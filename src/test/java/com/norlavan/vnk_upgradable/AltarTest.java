/*
 * Drives the upgrading altar and its pylons through a server player in the Boot host. The player
 * places blocks, right-clicks with or without sneaking, loads the altar's menu by quick-move
 * clicks, and presses the craft button by sending a ButtonClickPacket. The helpers build an altar
 * with pylons at the eight spots around it. The tests then check how pylons store and return
 * stacks, when the altar opens, and how a craft takes inputs and pays essence from pylons in spots
 * order. They also check how the client sends back a colour for the craft lines. PLAYER and LEVEL
 * are shared statics, so each test uses its own coordinates and restore resets the player
 * afterwards.
 */
package com.norlavan.vnk_upgradable;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norlavan.vnk_upgradable.client.gui.menu.UpgradingAltarBlockMenu;
import com.norlavan.vnk_upgradable.client.gui.screen.UpgradingAltarButtons.ButtonClickPacket;
import com.norlavan.vnk_upgradable.events.client.ModPackets;
import com.norlavan.vnk_upgradable.init.ItemInit;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.UpgradingAltarBlockEntity;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.UpgradingPylonBlockEntity;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.packets.RequestItemTexturePacket;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.packets.SendItemTexturePacket;

import java.util.List;
import java.util.stream.Collectors;

import host.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AltarTest {
    private static final Boot BOOT = Boot.get();
    private static final ServerLevel LEVEL = BOOT.level;
    private static final ServerPlayer PLAYER = BOOT.player;
    private static final Item ESSENCE = ItemInit.WORLD_ESSENCE.get();
    /**
     * Per test; written by remember and read back by restore.
     */
    private Vec3 start;

    @BeforeEach
    void remember() {
        // Saves the player's m_20182_ value before each test so restore can hand it to m_146884_.
        start = PLAYER.m_20182_();
    }

    @AfterEach
    void restore() {
        // Resets the shared players after every test; the slot reset matters because one test
        // selects slot 8, and the position reset because altar moves the player onto an altar.
        BOOT.localPlayer.m_6915_();
        PLAYER.m_150109_().m_6211_();
        PLAYER.selectSlot(0);
        PLAYER.m_146884_(start);
    }

    private static void click(BlockPos pos, ItemStack held, boolean sneaking) {
        PLAYER.setHeldItem(held);
        PLAYER.setSneaking(sneaking);
        // Hits the block's top face at its centre; sneaking is switched off right after, so no
        // helper call leaves the player sneaking for the next click.
        PLAYER.f_8941_.useOn(new BlockHitResult(pos.m_252807_(), Direction.UP, pos, false));
        PLAYER.setSneaking(false);
    }

    private static void place(BlockPos pos, Item blockItem) {
        click(pos, new ItemStack(blockItem), false);
    }

    private static ItemStack stored(BlockPos pos) {
        // Casts whatever block entity is at pos, so pos must hold a pylon.
        return ((UpgradingPylonBlockEntity) LEVEL.m_7702_(pos)).getStoredItem();
    }

    /** The eight pylon spots in the order craftItem pays essence from them. */
    private static List<BlockPos> spots(BlockPos a) {
        return List.of(a.m_7918_(-3, 0, 0), a.m_7918_(-2, 0, -2), a.m_7918_(0, 0, -3), a.m_7918_(2, 0, -2),
                a.m_7918_(3, 0, 0), a.m_7918_(2, 0, 2), a.m_7918_(0, 0, 3), a.m_7918_(-2, 0, 2));
    }

    /** An altar ringed by eight pylons, the first ones given the essence counts; the player stands on it. */
    private static UpgradingAltarBlockEntity altar(BlockPos pos, int... essence) {
        place(pos, ItemInit.UPGRADING_ALTAR_BLOCK.get());
        List<BlockPos> spots = spots(pos);
        for (int i = 0; i < 8; i++) {
            place(spots.get(i), ItemInit.UPGRADING_PYLON_BLOCK.get());
            // A sneaking click moves the whole held stack into a pylon (the first test shows
            // this), so each listed count is stored in full; a count of 0 makes an empty stack and
            // leaves that pylon bare.
            if (i < essence.length) click(spots.get(i), new ItemStack(ESSENCE, essence[i]), true);
        }
        PLAYER.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5);
        return (UpgradingAltarBlockEntity) LEVEL.m_7702_(pos);
    }

    /** Opens the altar and shift-clicks a charged pickaxe (damage 7), 2 modules of durability, 1 of order and 3 circuits into slots 0-3. */
    private static void load(BlockPos pos) {
        click(pos, ItemStack.f_41583_, false);
        ItemStack pickaxe = new ItemStack(ItemInit.CHARGED_PICKAXE.get());
        // Damage 7 is set so the craft tests can check that the result keeps it.
        pickaxe.m_41721_(7);
        ItemStack[] stacks = {pickaxe, new ItemStack(ItemInit.MODULE_OF_DURABILITY.get(), 2),
                new ItemStack(ItemInit.MODULE_OF_ORDER.get()), new ItemStack(ItemInit.CHARGED_CIRCUIT.get(), 3)};
        for (int i = 0; i < stacks.length; i++) {
            // Each stack is first written to inventory index 9+i, then a QUICK_MOVE click is made
            // on menu index i, in the order pickaxe, durability modules, order module, circuits.
            PLAYER.m_150109_().m_6836_(9 + i, stacks[i]);
            PLAYER.f_36096_.m_150399_(i, 0, ClickType.QUICK_MOVE, PLAYER);
        }
    }

    @Test
    void pylonTakesOneOrAllGivesBackOneOrAllAndDropsItsStackWhenBroken() {
        BlockPos pos = new BlockPos(1000, 64, 1000);
        place(pos, ItemInit.UPGRADING_PYLON_BLOCK.get());
        ItemStack held = new ItemStack(ESSENCE, 10);
        click(pos, held, false);
        // A plain click moves one item: stored 1 and held 10 to 9; the sneaking click then moves
        // the other nine, giving 10 stored and an empty hand.
        assertEquals(1, stored(pos).m_41613_());
        assertEquals(9, held.m_41613_());
        click(pos, held, true);
        assertEquals(10, stored(pos).m_41613_());
        assertTrue(held.m_41619_());
        // Four circuits offered with sneaking leave the pylon exactly as ten essence, so a
        // different item is not mixed into the stored stack.
        click(pos, new ItemStack(ItemInit.CHARGED_CIRCUIT.get(), 4), true);
        assertEquals("10 " + ESSENCE, stored(pos).toString());

        // The returned essence is counted over the whole inventory, so which slot receives it does
        // not matter to the assertions.
        PLAYER.selectSlot(8);
        click(pos, ItemStack.f_41583_, false);
        // Empty hand without sneaking takes one back (stored 10 to 9, player 1); with sneaking the
        // other nine come back, for ten in the inventory.
        assertEquals(9, stored(pos).m_41613_());
        assertEquals(1, PLAYER.m_150109_().m_18947_(ESSENCE));
        click(pos, ItemStack.f_41583_, true);
        assertTrue(stored(pos).m_41619_());
        assertEquals(10, PLAYER.m_150109_().m_18947_(ESSENCE));

        click(pos, new ItemStack(ESSENCE, 3), true);
        PLAYER.setHeldItem(ItemStack.f_41583_);
        // Three essence are stored, then m_9280_ is called on pos with an empty hand; the three
        // must then show up as an item entity at the block centre.
        PLAYER.f_8941_.m_9280_(pos);
        List<ItemEntity> drops = LEVEL.entitiesStandIn().stream()
                .filter(e -> e instanceof ItemEntity && e.m_20182_().equals(pos.m_252807_()))
                .map(e -> (ItemEntity) e).collect(Collectors.toList());
        // Removed before asserting so the drops do not linger in the shared level for later tests.
        drops.forEach(LEVEL::removeEntity);
        assertTrue(drops.stream().anyMatch(e -> e.m_32055_().toString().equals("3 " + ESSENCE)), drops.toString());
    }

    @Test
    void pylonKeepsTagsMovesItemsOnlyOnTheServerAndGivesArmourToAnArmouredPlayer() {
        BlockPos pos = new BlockPos(1000, 64, 1010);
        place(pos, ItemInit.UPGRADING_PYLON_BLOCK.get());
        ItemStack named = new ItemStack(ESSENCE, 3).m_41714_(Component.m_237113_("Ember"));
        // Two plain clicks store 2 of the 3 named essence and the sneaking click stores the last
        // one; the stored stack's tag must equal the held stack's tag.
        click(pos, named, false);
        click(pos, named, false);
        click(pos, named, true);
        assertEquals(3, stored(pos).m_41613_());
        assertEquals(named.m_41783_(), stored(pos).m_41783_());

        // The local player holds a 5-count copy of the stored stack and posts RightClickBlock
        // straight onto the bus; both counts stay put (3 stored, 5 held), so nothing moves from
        // that side.
        BOOT.localPlayer.setHeldItem(stored(pos).m_255036_(5));
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(BOOT.localPlayer, InteractionHand.MAIN_HAND, pos,
                new BlockHitResult(pos.m_252807_(), Direction.UP, pos, false)));
        assertEquals(3, stored(pos).m_41613_());
        assertEquals(5, BOOT.localPlayer.m_21205_().m_41613_());

        // Empties the pylon first so it can take a single chestplate.
        click(pos, ItemStack.f_41583_, true);
        click(pos, new ItemStack(ItemInit.CHARGED_CHESTPLATE.get()), false);
        // The player already wears a chestplate when asking for the stored one; the pylon still
        // empties and two chestplates are counted, the worn one and the one given back.
        PLAYER.m_8061_(EquipmentSlot.CHEST, new ItemStack(ItemInit.CHARGED_CHESTPLATE.get()));
        click(pos, ItemStack.f_41583_, false);
        assertTrue(stored(pos).m_41619_());
        assertEquals(2, PLAYER.m_150109_().m_18947_(ItemInit.CHARGED_CHESTPLATE.get()));
    }

    @Test
    void altarOpensWithEightOrSevenPylonsAndMarksTheSpotsWithSix() {
        BlockPos pos = new BlockPos(1100, 64, 1000);
        place(pos, ItemInit.UPGRADING_ALTAR_BLOCK.get());
        List<BlockPos> spots = spots(pos);
        // Only spots 0-5 get pylons, so spots 6 and 7 are empty.
        for (int i = 0; i < 6; i++) place(spots.get(i), ItemInit.UPGRADING_PYLON_BLOCK.get());
        int particles = LEVEL.particles.size();
        click(pos, ItemStack.f_41583_, false);
        // With six pylons the click opens nothing: f_36096_ must still be the same object as
        // f_36095_.
        assertSame(PLAYER.f_36095_, PLAYER.f_36096_);
        Component message = PLAYER.messages.get(PLAYER.messages.size() - 1).message();
        // The refusal is the translation key altar_no_pylons, shown as an overlay.
        assertEquals("message.vnk_upgradable.altar_no_pylons", message.getKey());
        assertTrue(PLAYER.messages.get(PLAYER.messages.size() - 1).overlay());
        List<Level.Particle> marks = LEVEL.particles.subList(particles, LEVEL.particles.size());
        // One mark is expected per spot, filled or empty, each with count 5 at the spot's centre;
        // f_123744_ is used on exactly the four spots sharing the altar's x or z, and the
        // diagonals get another type.
        assertEquals(8, marks.size());
        for (BlockPos spot : spots) {
            assertTrue(marks.stream().anyMatch(p -> p.count() == 5 && new Vec3(p.x(), p.y(), p.z()).equals(spot.m_252807_())
                    && (p.type() == ParticleTypes.f_123744_) == (spot.m_123341_() == pos.m_123341_() || spot.m_123343_() == pos.m_123343_())), spot.toString());
        }

        // Seven pylons (spots 0-6) already open the menu, then eight do; both the server player
        // and the local player must hold an UpgradingAltarBlockMenu bound to this altar's block
        // entity.
        for (int pylons = 7; pylons <= 8; pylons++) {
            place(spots.get(pylons - 1), ItemInit.UPGRADING_PYLON_BLOCK.get());
            click(pos, ItemStack.f_41583_, false);
            assertSame(LEVEL.m_7702_(pos), assertInstanceOf(UpgradingAltarBlockMenu.class, PLAYER.f_36096_).blockEntity);
            assertSame(LEVEL.m_7702_(pos), assertInstanceOf(UpgradingAltarBlockMenu.class, BOOT.localPlayer.f_36096_).blockEntity);
            BOOT.localPlayer.m_6915_();
        }
    }

    @Test
    void craftButtonPaysIngredientsAndEssenceOnThroughAShortPylon() throws InterruptedException {
        BlockPos pos = new BlockPos(1200, 64, 1000);
        // Spots 0-2 hold 5, 40 and 60 essence, 105 in all, which slot 5 shows after one tick; slot
        // 4 holds the result preview.
        UpgradingAltarBlockEntity altar = altar(pos, 5, 40, 60);
        load(pos);
        BOOT.tick();
        assertEquals("105 " + ESSENCE, altar.getItemHandler().getStackInSlot(5).toString());
        assertEquals(ItemInit.HYPERCHARGED_PICKAXE.get(), altar.getItemHandler().getStackInSlot(4).m_41720_());

        int sounds = LEVEL.sounds.size();
        // The craft spans many ticks, so the loop ticks the host every 50 ms until slot 0 becomes
        // the hypercharged pickaxe or 15 seconds pass.
        Upgradable.PACKET_HANDLER.sendToServer(new ButtonClickPacket(pos));
        long deadline = System.currentTimeMillis() + 15000;
        while (!altar.getItemHandler().getStackInSlot(0).m_150930_(ItemInit.HYPERCHARGED_PICKAXE.get()) && System.currentTimeMillis() < deadline) {
            BOOT.tick();
            Thread.sleep(50);
        }
        assertEquals(ItemInit.HYPERCHARGED_PICKAXE.get(), altar.getItemHandler().getStackInSlot(0).m_41720_());
        // The result keeps the base's damage of 7; inputs drop from 2 durability modules to 1,
        // from 1 order module to none, and from 3 circuits to 1.
        assertEquals(7, altar.getItemHandler().getStackInSlot(0).m_41773_());
        assertEquals(1, altar.getItemHandler().getStackInSlot(1).m_41613_());
        assertTrue(altar.getItemHandler().getStackInSlot(2).m_41619_());
        assertEquals(1, altar.getItemHandler().getStackInSlot(3).m_41613_());
        // A copy is sliced rather than the live list, so the view holds only the sounds played up
        // to this point.
        List<Level.Sound> played = List.copyOf(LEVEL.sounds);
        played = played.subList(sounds, played.size());
        List<BlockPos> spots = spots(pos);
        // 64 essence are paid in spots order: 5 from spot 0, 40 from spot 1 and 19 from spot 2,
        // leaving 0, 0 and 41.
        assertEquals(List.of(0, 0, 41), spots.subList(0, 3).stream().map(s -> stored(s).m_41613_()).collect(Collectors.toList()));
        // Each of the three beacon sounds must have played at the altar's centre.
        for (String beacon : new String[]{"activate", "ambient", "deactivate"}) {
            Object sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.beacon." + beacon));
            assertTrue(played.stream()
                    .anyMatch(s -> s.sound() == sound && new Vec3(s.x(), s.y(), s.z()).equals(pos.m_252807_())), beacon);
        }
    }

    @Test
    void essencePassesOverOtherItemsAndRoundAnyGapOneTaskAPressExtraBaseItemsDrop() throws InterruptedException {
        // a: eight pylons, the first holding 30 circuits and the second the 64 essence the recipe costs.
        BlockPos a = new BlockPos(1400, 64, 1000);
        UpgradingAltarBlockEntity first = altar(a, 0, 64);
        // Spot 0 was left bare by altar(a, 0, 64), so it takes all 30 circuits.
        click(spots(a).get(0), new ItemStack(ItemInit.CHARGED_CIRCUIT.get(), 30), true);
        load(a);
        // b: the diagonal (x-2, z+2) missing, and two charged pickaxes as the base.
        BlockPos b = new BlockPos(1410, 64, 1000);
        UpgradingAltarBlockEntity second = altar(b, 0, 5, 40, 60);
        // Spot 7 is set to air after the ring is built, leaving seven pylons, which still lets the
        // altar open.
        LEVEL.m_46597_(spots(b).get(7), Blocks.f_50016_.m_49966_());
        load(b);
        // The base stack is raised to 2 after loading; one is consumed and the other must drop.
        second.getItemHandler().getStackInSlot(0).m_41764_(2);
        // c: the axis pylon (x+3, z) missing; (x+2, z+2) falls short and (x, z+3) pays the rest.
        BlockPos c = new BlockPos(1420, 64, 1000);
        UpgradingAltarBlockEntity third = altar(c, 0, 0, 0, 0, 0, 10, 64);
        // Spot 4 is removed, so spots 0-4 pay nothing and the 64 come from spot 5's 10 and then 54
        // of spot 6's 64.
        LEVEL.m_46597_(spots(c).get(4), Blocks.f_50016_.m_49966_());
        load(c);
        BOOT.tick();

        // A hopper below gets neither the result preview nor the essence display.
        IItemHandler below = first.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.DOWN).orElseThrow();
        // extractItem is simulated (true), so the check moves nothing out of the altar.
        for (int i = 0; i < below.getSlots(); i++) {
            ItemStack taken = below.extractItem(i, 64, true);
            assertFalse(taken.m_150930_(ItemInit.HYPERCHARGED_PICKAXE.get()) || taken.m_150930_(ESSENCE), taken.toString());
        }

        int sounds = LEVEL.sounds.size();
        List<UpgradingAltarBlockEntity> altars = List.of(first, second, third);
        for (UpgradingAltarBlockEntity altar : altars) {
            // The player is moved above each altar, at y 65, before its press is sent.
            PLAYER.m_6034_(altar.m_58899_().m_123341_() + 0.5, 65, altar.m_58899_().m_123343_() + 0.5);
            Upgradable.PACKET_HANDLER.sendToServer(new ButtonClickPacket(altar.m_58899_()));
        }
        // One loop waits for all three crafts, i.e. until every altar's slot 0 is the hypercharged
        // pickaxe.
        long deadline = System.currentTimeMillis() + 15000;
        while (!altars.stream().allMatch(e -> e.getItemHandler().getStackInSlot(0).m_150930_(ItemInit.HYPERCHARGED_PICKAXE.get()))
                && System.currentTimeMillis() < deadline) {
            BOOT.tick();
            Thread.sleep(50);
        }
        Object activate = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.beacon.activate"));
        // Only activate sounds at a's x centre are counted, and exactly one is allowed for the
        // single press on a.
        assertEquals(1, List.copyOf(LEVEL.sounds).subList(sounds, LEVEL.sounds.size()).stream()
                .filter(e -> e.sound() == activate && e.x() == a.m_123341_() + 0.5).count());
        // Altar a took its 64 from spot 1 and passed over the circuits in spot 0.
        assertEquals("30 " + ItemInit.CHARGED_CIRCUIT.get(), stored(spots(a).get(0)).toString());
        assertTrue(stored(spots(a).get(1)).m_41619_());
        // b pays 5 + 40 + 19 = 64 from spots 1-3, leaving 0, 0 and 41, even with spot 7 missing.
        assertEquals(List.of(0, 0, 41), spots(b).subList(1, 4).stream().map(s -> stored(s).m_41613_()).collect(Collectors.toList()));
        assertEquals(ItemInit.HYPERCHARGED_PICKAXE.get(), second.getItemHandler().getStackInSlot(0).m_41720_());
        // The leftover charged pickaxe must exist as a one-item entity at the centre of
        // b.m_7494_().
        assertTrue(LEVEL.entitiesStandIn().stream().anyMatch(e -> e instanceof ItemEntity item && e.m_20182_().equals(b.m_7494_().m_252807_())
                && item.m_32055_().toString().equals("1 " + ItemInit.CHARGED_PICKAXE.get())));
        // c ends with 0 in spot 5 and 64 - 54 = 10 in spot 6.
        assertEquals(List.of(0, 10), spots(c).subList(5, 7).stream().map(s -> stored(s).m_41613_()).collect(Collectors.toList()));
    }

    @Test
    void craftColoursItsLinesFromTheIngredientTextureTheClientSends() {
        BlockPos pos = new BlockPos(1300, 64, 1000);
        // A single pylon with 64 essence, which is exactly one craft's cost.
        UpgradingAltarBlockEntity altar = altar(pos, 64);
        load(pos);
        BOOT.tick();
        // Deliveries before the press are skipped so only the exchange this craft starts is
        // compared.
        int deliveries = ModPackets.INSTANCE.deliveries.size();
        Upgradable.PACKET_HANDLER.sendToServer(new ButtonClickPacket(pos));
        BOOT.tick();
        PLAYER.f_36096_.m_150399_(36, 0, ClickType.QUICK_MOVE, PLAYER);
        // One tick after the press the colour is already 0x33, 0x66, 0xCC with alpha 0xFF, taken
        // from the texture the client sent.
        assertArrayEquals(new int[]{0x33, 0x66, 0xCC, 0xFF}, altar.lineColor);
        assertTrue(altar.IsCrafting);
        List<String> sent = ModPackets.INSTANCE.deliveries.subList(deliveries, ModPackets.INSTANCE.deliveries.size()).stream()
                .map(d -> d.direction() + " " + d.received().getClass().getSimpleName()).collect(Collectors.toList());
        // Exactly two deliveries, in this order: one request to the client, then one reply to the
        // server.
        assertEquals(List.of(NetworkDirection.PLAY_TO_CLIENT + " " + RequestItemTexturePacket.class.getSimpleName(),
                NetworkDirection.PLAY_TO_SERVER + " " + SendItemTexturePacket.class.getSimpleName()), sent);
    }
}
