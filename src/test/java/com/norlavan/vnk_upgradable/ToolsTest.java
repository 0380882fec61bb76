/*
 * Tests the mod's tools, charged farmland, the shard, the charged tier and armor, the data run and
 * the travel device on the one level and player that Boot holds. Each test builds blocks in its
 * own region with fill or single sets, poses the player and gives them a fresh stack through hold.
 * It then acts through player.f_8941_ or an event bus, reads the world back with air and at, and
 * clears drops with takeDrops. Level and player carry over between tests, so save and restore wrap
 * every test, and finally blocks undo added entities, config changes and dimension moves.
 */
package com.norlavan.vnk_upgradable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norlavan.vnk_upgradable.datagen.ModGlobalLootModifiersProvider;
import com.norlavan.vnk_upgradable.init.ArmorMaterialInit;
import com.norlavan.vnk_upgradable.init.BlockInit;
import com.norlavan.vnk_upgradable.init.ItemInit;
import com.norlavan.vnk_upgradable.init.ParticleInit;
import com.norlavan.vnk_upgradable.init.ToolTierInit;
import com.norlavan.vnk_upgradable.init.custom.items.DimensionTravelDevice;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import host.Boot;
import host.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.data.DataGenerator;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.TierSortingRegistry;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tools, charged farmland, the shard, tier/armor and the data run; world positions x 3000-3999. */
class ToolsTest {
    /**
     * Because this field is static, every test here takes its level and player from this one Boot,
     * and blocks or entities that one test leaves behind are still there for the next.
     */
    private static final Boot BOOT = Boot.get();
    private final ServerLevel level = BOOT.level;
    private final ServerPlayer player = BOOT.player;
    private ItemStack held;
    /**
     * save fills this with x, y and z, then the two angles, in the same order that m_7678_ takes
     * them in restore.
     */
    private double[] pose;

    @BeforeEach
    void save() {
        held = player.m_21205_();
        pose = new double[]{player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_()};
    }

    /**
     * This runs after each test, including failed ones. Sneaking is always cleared rather than put
     * back, so a hold(..., true) cannot carry over into the next test.
     */
    @AfterEach
    void restore() {
        player.setHeldItem(held);
        player.setSneaking(false);
        player.m_7678_(pose[0], pose[1], pose[2], (float) pose[3], (float) pose[4]);
    }

    private void fill(Block block, int x1, int y1, int z1, int x2, int y2, int z2) {
        // All three ranges are inclusive, and nothing is placed on an axis whose first bound is
        // the larger. For example, (3000,63,3005)-(3004,67,3005) sets 5 × 5 × 1 = 25 positions.
        for (int x = x1; x <= x2; x++) for (int y = y1; y <= y2; y++) for (int z = z1; z <= z2; z++)
            level.m_46597_(new BlockPos(x, y, z), block.m_49966_());
    }

    private Block at(int x, int y, int z) {
        return level.m_8055_(new BlockPos(x, y, z)).m_60734_();
    }

    /** Positions (x,y,z text) in the box that hold air. */
    private Set<String> air(int x1, int y1, int z1, int x2, int y2, int z2) {
        // Positions are kept as "x,y,z" text so tests can compare them with Set.of literals, and
        // the TreeSet prints them in a stable order when an assertion fails.
        Set<String> out = new TreeSet<>();
        for (int x = x1; x <= x2; x++) for (int y = y1; y <= y2; y++) for (int z = z1; z <= z2; z++)
            if (level.m_8055_(new BlockPos(x, y, z)).m_60795_()) out.add(x + "," + y + "," + z);
        return out;
    }

    /** Takes the dropped items in the box out of the level; returns their item ids. */
    private List<String> takeDrops(AABB box) {
        List<ItemEntity> drops = level.m_45976_(ItemEntity.class, box);
        // Discarding the drops stops a later box over the same area from counting them again.
        drops.forEach(ItemEntity::m_146870_);
        // Sorting lets tests compare with a fixed list; in the axe test, "birch_log" sorts ahead
        // of the six "oak_log" entries.
        return drops.stream().map(e -> e.m_32055_().m_41720_().toString()).sorted().collect(Collectors.toList());
    }

    private ItemStack hold(Item item, boolean sneaking) {
        // Each call makes a new stack and returns it, so the test can preset or read its damage.
        ItemStack stack = new ItemStack(item);
        player.setHeldItem(stack);
        player.setSneaking(sneaking);
        return stack;
    }

    @Test
    void pickaxeBreaksThe3x3InTheWallFacedAndTakesDamagePerBlock() {
        // This builds a 5 × 5 wall at z 3005 covering x 3000-3004 and y 63-67. The 3 × 3 around
        // (3002,65) must go, while the one-block ring of stone around it must stay.
        fill(Blocks.f_50069_, 3000, 63, 3005, 3004, 67, 3005);
        player.m_7678_(3002.5, 64, 3007.5, 180F, 0F); // looks north at (3002,65,3005), south face
        ItemStack pick = hold(ItemInit.HYPERCHARGED_PICKAXE.get(), false);
        // Damage is preset so the check below measures only what breaking adds: 20 before, 30
        // after the nine blocks.
        pick.m_41721_(20);
        assertTrue(player.f_8941_.m_9280_(new BlockPos(3002, 65, 3005)));
        Set<String> expected = new TreeSet<>();
        for (int x = 3001; x <= 3003; x++) for (int y = 64; y <= 66; y++) expected.add(x + "," + y + ",3005");
        assertEquals(expected, air(3000, 63, 3005, 3004, 67, 3005));
        assertEquals(9, takeDrops(new AABB(3000, 63, 3005, 3005, 68, 3006)).stream().filter("cobblestone"::equals).count());
        assertEquals(20 + 9 + 1, pick.m_41773_()); // one per extra block (damage above 9) and the tool's own
    }

    @Test
    void shovelBreaksTheFloor3x3ItCanHarvest() {
        fill(Blocks.f_50493_, 3010, 63, 3010, 3014, 63, 3014);
        // Stone at (3011,63,3011) is a corner of the 3 × 3 around (3012,63,3012). The other 8
        // positions give the 8 air blocks and 8 dirt drops counted below.
        level.m_46597_(new BlockPos(3011, 63, 3011), Blocks.f_50069_.m_49966_());
        // Because the player aims at the up face, the 3 × 3 lies flat in y 63 instead of standing
        // upright as it does for the pickaxe.
        player.m_7678_(3012.5, 64, 3012.5, 0F, 90F); // looks down: the up face
        hold(ItemInit.HYPERCHARGED_SHOVEL.get(), false);
        player.f_8941_.m_9280_(new BlockPos(3012, 63, 3012));
        assertEquals(8, air(3010, 63, 3010, 3014, 63, 3014).size());
        assertFalse(air(3011, 63, 3011, 3013, 63, 3013).contains("3011,63,3011")); // stone needs a pickaxe
        assertEquals(Blocks.f_50493_, at(3014, 63, 3012));
        assertEquals(8, takeDrops(new AABB(3010, 63, 3010, 3015, 64, 3015)).stream().filter("dirt"::equals).count());
    }

    @Test
    void axesFellTheConnectedLogsOfTheListedKinds() {
        // This builds a six-log column at x 3020, y 64-69. Around it go a birch log touching its
        // side at y 68, stone on top with a log above that, and a log at x 3022 that does not
        // touch the column.
        fill(Blocks.f_49999_, 3020, 64, 3020, 3020, 69, 3020);
        level.m_46597_(new BlockPos(3021, 68, 3020), Blocks.f_50001_.m_49966_());
        level.m_46597_(new BlockPos(3020, 70, 3020), Blocks.f_50069_.m_49966_());
        level.m_46597_(new BlockPos(3020, 71, 3020), Blocks.f_49999_.m_49966_());
        level.m_46597_(new BlockPos(3022, 64, 3020), Blocks.f_49999_.m_49966_());
        ItemStack axe = hold(ItemInit.HYPERCHARGED_AXE.get(), false);
        player.f_8941_.m_9280_(new BlockPos(3020, 64, 3020));
        // Breaking the bottom log clears all six column logs, and the birch log goes with them.
        // That makes 7 logs, which matches the seven drop ids and the damage of 7 + 1 on a fresh
        // stack.
        assertEquals(6, air(3020, 64, 3020, 3020, 69, 3020).size());
        assertTrue(level.m_46859_(new BlockPos(3021, 68, 3020)));
        assertEquals(Blocks.f_49999_, at(3020, 71, 3020)); // beyond the stone
        assertEquals(Blocks.f_49999_, at(3022, 64, 3020)); // not touching
        assertEquals(List.of("birch_log", "oak_log", "oak_log", "oak_log", "oak_log", "oak_log", "oak_log"),
                takeDrops(new AABB(3019, 63, 3019, 3024, 73, 3022)));
        assertEquals(7 + 1, axe.m_41773_());

        // This is a two-block column of another listed block, which the lower CHARGED_AXE must
        // also fell; its drops are only cleared, not checked.
        fill(Blocks.f_220832_, 3025, 64, 3020, 3025, 65, 3020);
        hold(ItemInit.CHARGED_AXE.get(), false);
        player.f_8941_.m_9280_(new BlockPos(3025, 64, 3020));
        assertEquals(2, air(3025, 64, 3020, 3025, 65, 3020).size());
        takeDrops(new AABB(3024, 63, 3019, 3027, 67, 3022));
    }

    @Test
    void axeCapComesFromTheConfigFile(@TempDir Path gameDir) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/vnk_upgradable-common.toml"), "hpcaxe_max_logs = 3\n");
        fill(Blocks.f_49999_, 3030, 64, 3020, 3030, 69, 3020);
        hold(ItemInit.HYPERCHARGED_AXE.get(), false);
        try {
            // Loading from the temp dir sets the cap to 3. The finally block reloads BOOT.gameDir,
            // so the other tests get their usual cap back even if the break throws.
            Boot.loadConfigs(gameDir);
            player.f_8941_.m_9280_(new BlockPos(3030, 64, 3020));
        } finally {
            Boot.loadConfigs(BOOT.gameDir);
        }
        // With a cap of 3, only the broken log at y 64 and the two above it are removed; y 67-69
        // keep their logs.
        assertEquals(Set.of("3030,64,3020", "3030,65,3020", "3030,66,3020"), air(3030, 64, 3020, 3030, 69, 3020));
        takeDrops(new AABB(3029, 63, 3019, 3032, 71, 3022));
    }

    @Test
    void hoeTurnsThe3x3IntoChargedFarmland() {
        fill(Blocks.f_50440_, 3040, 63, 3040, 3044, 63, 3044);
        // Inside the 3 × 3 around (3042,3042), one position is rooted dirt, one is stone, and
        // (3043,63,3043) has stone stacked on it. That gives 9 - 1 - 1 = 7 blocks turned to
        // farmland.
        level.m_46597_(new BlockPos(3043, 63, 3041), Blocks.f_152481_.m_49966_());
        level.m_46597_(new BlockPos(3041, 63, 3041), Blocks.f_50069_.m_49966_());
        level.m_46597_(new BlockPos(3043, 64, 3043), Blocks.f_50069_.m_49966_());
        player.m_7678_(3042.5, 64, 3042.5, 0F, 90F);
        hold(ItemInit.HYPERCHARGED_HOE.get(), false);
        // The hit comes from Item.m_41435_ using the player's pose, and its face must be UP before
        // useOn is tried.
        var hit = Item.m_41435_(level, player, ClipContext.Fluid.NONE);
        assertEquals(Direction.UP, hit.m_82434_());
        assertEquals(InteractionResult.SUCCESS, player.f_8941_.useOn(hit));
        Block farmland = BlockInit.CHARGED_FARMLAND.get();
        int turned = 0;
        for (int x = 3040; x <= 3044; x++) for (int z = 3040; z <= 3044; z++) if (at(x, 63, z) == farmland) turned++;
        assertEquals(7, turned);
        assertEquals(farmland, at(3043, 63, 3041)); // rooted dirt too
        assertEquals(Blocks.f_50069_, at(3041, 63, 3041)); // not a listed block
        assertEquals(Blocks.f_50440_, at(3043, 63, 3043)); // a block above
    }

    @Test
    void sneakingKeepsEachToolToTheOneBlock() {
        // This uses the pickaxe test's wall set-up, but the player is sneaking, so only the aimed
        // block goes and a single cobblestone drops.
        fill(Blocks.f_50069_, 3050, 64, 3050, 3052, 66, 3050);
        player.m_7678_(3051.5, 64, 3052.5, 180F, 0F);
        hold(ItemInit.HYPERCHARGED_PICKAXE.get(), true);
        player.f_8941_.m_9280_(new BlockPos(3051, 65, 3050));
        assertEquals(Set.of("3051,65,3050"), air(3050, 64, 3050, 3052, 66, 3050));
        assertEquals(List.of("cobblestone"), takeDrops(new AABB(3049, 63, 3049, 3054, 68, 3052)));

        fill(Blocks.f_49999_, 3055, 64, 3050, 3055, 66, 3050);
        hold(ItemInit.HYPERCHARGED_AXE.get(), true);
        player.f_8941_.m_9280_(new BlockPos(3055, 64, 3050));
        assertEquals(Set.of("3055,64,3050"), air(3055, 64, 3050, 3055, 66, 3050));
        takeDrops(new AABB(3054, 63, 3049, 3057, 68, 3052));

        // On this 3 × 3 dirt floor, only the centre (3061,63,3051) may become charged farmland,
        // and (3060,63,3051) must stay dirt.
        fill(Blocks.f_50493_, 3060, 63, 3050, 3062, 63, 3052);
        player.m_7678_(3061.5, 64, 3051.5, 0F, 90F);
        hold(ItemInit.HYPERCHARGED_HOE.get(), true);
        player.f_8941_.useOn(Item.m_41435_(level, player, ClipContext.Fluid.NONE));
        assertEquals(BlockInit.CHARGED_FARMLAND.get(), at(3061, 63, 3051));
        assertEquals(Blocks.f_50493_, at(3060, 63, 3051));
    }

    @Test
    void swordHurtsAttackableEntitiesWithin5Blocks() {
        // These entities record each hit in hurts. near is 3 blocks east of target (about 3.6 from
        // the player) and far is 7 (about 7.3), so whichever point the 5 blocks are measured from,
        // only near is in range.
        LivingEntity target = new LivingEntity(level), near = new LivingEntity(level), far = new LivingEntity(level);
        target.m_6034_(3100.5, 64, 3100.5);
        near.m_6034_(3103.5, 64, 3100.5);
        far.m_6034_(3107.5, 64, 3100.5);
        // The item entity sits about 1.4 blocks from target, well inside the range, so it checks
        // that only attackable entities are hit.
        ItemEntity dropped = new ItemEntity(level, 3101.5, 64, 3101.5, new ItemStack(Items.DIRT));
        for (var e : List.of(target, near, far, dropped)) level.m_7967_(e);
        player.m_7678_(3100.5, 64, 3098.5, 0F, 0F);
        hold(ItemInit.HYPERCHARGED_SWORD.get(), false);
        // Particles are read from this index on, so those left by earlier tests are ignored.
        int before = level.particles.size();
        try {
            player.m_5706_(target);
            assertEquals(1, near.hurts.size());
            assertEquals(6.0F, near.hurts.get(0).amount()); // the sword's attack damage modifier
            assertSame(player, near.hurts.get(0).source().m_7639_());
            assertEquals(14.0F, near.m_21223_());
            assertEquals(6.0F, target.hurts.get(0).amount());
            assertTrue(far.hurts.isEmpty());
            assertTrue(dropped.hurts.isEmpty());
            List<Level.Particle> sent = level.particles.subList(before, level.particles.size());
            assertEquals(6, sent.stream().filter(p -> p.sent() && p.type() == ParticleTypes.f_235902_).count());
        } finally {
            // Discarding the entities in finally keeps them out of later tests even when an
            // assertion fails.
            for (var e : List.of(target, near, far, dropped)) e.m_146870_();
        }
    }

    @Test
    void chargedFarmlandRandomTickBoneMealsTheCropAboveAndSustainsPlants() {
        BlockPos pos = new BlockPos(3110, 63, 3110);
        CropBlock wheat = (CropBlock) Blocks.f_50092_;
        level.m_46597_(pos, BlockInit.CHARGED_FARMLAND.get().m_49966_());
        // The wheat starts at age 0, so one randomTick must raise it to age 1 and add a level
        // event of type 2005 at the index noted just before.
        level.m_46597_(pos.m_7494_(), wheat.m_52289_(0));
        int events = level.levelEvents.size();
        level.randomTick(pos);
        assertEquals(1, wheat.m_52305_(level.m_8055_(pos.m_7494_())));
        assertEquals(2005, level.levelEvents.get(events).type());
        level.m_46597_(pos.m_7494_(), wheat.m_52289_(7));
        events = level.levelEvents.size();
        level.randomTick(pos);
        assertEquals(events, level.levelEvents.size()); // fully grown: no bone meal
        // The plantable passed here always offers wheat's default state, and the NORTH direction
        // is only the value this call passes.
        assertTrue(BlockInit.CHARGED_FARMLAND.get().canSustainPlant(level.m_8055_(pos), level, pos, Direction.NORTH,
                (l, p) -> Blocks.f_50092_.m_49966_()));
    }

    @Test
    void droppedShardSpawnsLightningParticlesAllRound() {
        player.m_7678_(3120.5, 64, 3120.5, 0F, 0F);
        // The returned ItemEntity supplies the position the particles are checked against, and it
        // is discarded after the single tick.
        ItemEntity shard = player.m_36176_(new ItemStack(ItemInit.CHARGED_SHARD.get()), false);
        int before = level.particles.size();
        try {
            BOOT.tick();
        } finally {
            shard.m_146870_();
        }
        List<Level.Particle> lightning = level.particles.subList(before, level.particles.size()).stream()
                .filter(p -> p.type() == ParticleInit.LIGHTNING_PARTICLES.get() && p.x() == shard.m_20185_()).toList();
        assertEquals(18, lightning.size());
        Set<Long> degrees = new TreeSet<>();
        for (Level.Particle p : lightning) {
            assertEquals(shard.m_20186_() + 0.5, p.y());
            // atan2 of the horizontal velocity gives the heading, and floorMod maps -180…180 onto
            // 0…359, so -20° becomes 340. Rounding absorbs floating-point error, and 18 distinct
            // multiples of 20 cover the full 360°.
            degrees.add(Math.floorMod(Math.round(Math.toDegrees(Math.atan2(p.dz(), p.dx()))), 360L));
        }
        assertEquals(18, degrees.size());
        assertTrue(degrees.stream().allMatch(d -> d % 20 == 0)); // every 20 degrees round the circle
    }

    @Test
    void chargedTierRanksAboveIronAndIsRepairedWithTheShard() {
        List<?> sorted = TierSortingRegistry.getSortedTiers();
        // TierSortingRegistry lists tiers from weakest to strongest, so a higher index means a
        // stronger tier.
        assertTrue(sorted.indexOf(ToolTierInit.CHARGED) > sorted.indexOf(Tiers.IRON));
        BlockPos ore = new BlockPos(3130, 64, 3130);
        level.m_46597_(ore, Blocks.f_50089_.m_49966_());
        hold(ItemInit.CHARGED_PICKAXE.get(), false);
        player.f_8941_.m_9280_(ore);
        // The charged pickaxe must harvest this block, and the test expects the ore's own id as
        // the single drop.
        assertEquals(List.of("diamond_ore"), takeDrops(new AABB(ore).m_82400_(1)));
        ItemStack shard = new ItemStack(ItemInit.CHARGED_SHARD.get());
        Item pickaxe = ItemInit.CHARGED_PICKAXE.get();
        // Repair must accept the shard and refuse a diamond.
        assertTrue(pickaxe.m_6832_(new ItemStack(pickaxe), shard));
        assertFalse(pickaxe.m_6832_(new ItemStack(pickaxe), new ItemStack(Items.DIAMOND)));
        for (var armor : List.of(ItemInit.CHARGED_HELMET, ItemInit.CHARGED_CHESTPLATE, ItemInit.CHARGED_LEGGINGS, ItemInit.CHARGED_BOOTS)) {
            ArmorItem item = assertInstanceOf(ArmorItem.class, armor.get());
            assertSame(ArmorMaterialInit.CHARGED, item.m_40401_());
            // Each piece's m_41462_ must equal what the CHARGED material returns for that piece's
            // m_266204_.
            assertEquals(ArmorMaterialInit.CHARGED.m_266425_(item.m_266204_()), item.m_41462_());
            assertTrue(item.m_6832_(new ItemStack(item), shard));
        }
    }

    @Test
    void dataRunWritesTheLootModifierList(@TempDir Path out) throws Exception {
        DataGenerator generator = new DataGenerator(out.resolve("gathered"));
        // Posting GatherDataEvent with flags true and false must register exactly one provider,
        // the loot modifier provider.
        BOOT.modBus.post(new GatherDataEvent(generator, true, false));
        assertEquals(1, generator.getProviders().size());
        assertInstanceOf(ModGlobalLootModifiersProvider.class, generator.getProviders().get(0));

        // A full data run into the temp dir; the JSON is then read back from
        // data/forge/loot_modifiers under that dir.
        ExampleHost.main(new String[]{"data", out.toString()});
        JsonObject json = JsonParser.parseString(Files.readString(
                out.resolve("data/forge/loot_modifiers/global_loot_modifiers.json"))).getAsJsonObject();
        assertFalse(json.get("replace").getAsBoolean());
        assertEquals(0, json.getAsJsonArray("entries").size()); // the provider's start() adds none
    }

    @Test
    void travelDeviceTakesItsHolderToTheNetherAndSneakingBack() {
        try {
            player.setHeldItem(new ItemStack(ItemInit.CHARGED_SHARD.get()));
            // The shard is not the device, so this right-click must leave the player in the same
            // level.
            MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
            assertSame(level, player.m_9236_());
            player.setHeldItem(new ItemStack(new DimensionTravelDevice(new Item.Properties())));
            // Without sneaking, the device moves the player, after which the level key is
            // Level.f_46429_.
            MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
            assertEquals(Level.f_46429_, player.m_9236_().m_46472_());
            player.setSneaking(true);
            MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
            assertSame(level, player.m_9236_());
        } finally {
            // This only moves the player back when a step failed and left them in the other level;
            // restore clears the sneaking.
            if (player.m_9236_() != level) player.m_5489_(level);
        }
    }
}
