/*
 * Tests block entities placed into the booted server level. Each test adds RECIPE to the recipe
 * manager beforehand and restores the saved recipe list afterwards. Every block entity made
 * through put is recorded, so restore can clear its position back to air. The altar tests build an
 * altar with pylons on the eight ring spots and drive ticks through craft until each altar holds
 * the hypercharged pickaxe. Each test uses its own x coordinate, 10 blocks apart, because the
 * level is shared.
 */
package com.norlavan.upgradeable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norlavan.upgradeable.init.custom.blocks.entity.ModuleMakingTableBlockEntity;
import com.norlavan.upgradeable.init.custom.blocks.entity.UpgradingAltarBlockEntity;
import com.norlavan.upgradeable.init.custom.blocks.entity.UpgradingPylonBlockEntity;
import com.norlavan.upgradeable.init.custom.blocks.entity.renderer.UpgradingPylonBlockEntityRenderer;
import com.norlavan.upgradeable.init.custom.blocks.entity.renderer.WorldExtractorBlockEntityRenderer;
import com.norlavan.upgradeable.recipe.UpgradingAltarRecipe;
import com.norlavan.vnk_upgradable.init.BlockInit;
import com.norlavan.vnk_upgradable.init.ItemInit;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.WorldExtractorBlockEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import host.Boot;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The other version's block entities, placed straight into the level (its blocks are not registered). */
class OtherVersionBlockEntityTest {
    private static final Boot BOOT = Boot.get();
    /**
     * One level serves all tests, so state left by one test can reach the next unless restore
     * clears it.
     */
    private static final ServerLevel LEVEL = BOOT.level;
    private static final Item ESSENCE = ItemInit.WORLD_ESSENCE.get();
    /** Base, one module of order and 20 essence give a hypercharged pickaxe. */
    private static final UpgradingAltarRecipe RECIPE = new UpgradingAltarRecipe(NonNullList.m_122783_(Ingredient.f_43901_,
            Ingredient.m_43927_(new ItemStack(ItemInit.CHARGED_PICKAXE.get())), Ingredient.m_43927_(new ItemStack(ItemInit.MODULE_OF_ORDER.get())),
            Ingredient.m_43927_(new ItemStack(ESSENCE, 20))), new ItemStack(ItemInit.HYPERCHARGED_PICKAXE.get()),
            new ResourceLocation("vnk_upgradable", "other_version_test"));
    private final List<BlockPos> placed = new ArrayList<>();
    private List<Recipe<?>> recipes;

    @BeforeEach
    void addRecipe() {
        RecipeManager manager = LEVEL.m_7465_();
        // The snapshot is taken before RECIPE is added, so putting it back in restore removes
        // RECIPE again.
        recipes = new ArrayList<>(manager.m_44051_());
        List<Recipe<?>> more = new ArrayList<>(recipes);
        more.add(RECIPE);
        manager.m_44024_(more);
    }

    @AfterEach
    void restore() {
        LEVEL.m_7465_().m_44024_(recipes);
        // Covers the positions recorded by put and the one the renderer test adds by hand.
        placed.forEach(pos -> {
            LEVEL.m_46747_(pos);
            LEVEL.m_46597_(pos, Blocks.f_50016_.m_49966_());
        });
    }

    private <T extends BlockEntity> T put(T be) {
        LEVEL.m_151523_(be);
        placed.add(be.m_58899_());
        return be;
    }

    private UpgradingPylonBlockEntity pylon(BlockPos pos) {
        return put(new UpgradingPylonBlockEntity(pos, BlockInit.UPGRADING_PYLON_BLOCK.get().m_49966_()));
    }

    /** The eight pylon spots in the order the full ring pays essence from them. */
    private static List<BlockPos> spots(BlockPos a) {
        // For an altar at (7050, 64, 7000) the first spot is (7047, 64, 7000) and the fifth is
        // (7053, 64, 7000), so altars 10 apart never share spots.
        return List.of(a.m_7918_(-3, 0, 0), a.m_7918_(-2, 0, -2), a.m_7918_(0, 0, -3), a.m_7918_(2, 0, -2),
                a.m_7918_(3, 0, 0), a.m_7918_(2, 0, 2), a.m_7918_(0, 0, 3), a.m_7918_(-2, 0, 2));
    }

    /** An altar loaded with a charged pickaxe and 2 modules of order; pylons on the spots given essence counts, none where the count is -1. */
    private UpgradingAltarBlockEntity altar(BlockPos pos, int... essence) {
        UpgradingAltarBlockEntity altar = put(new UpgradingAltarBlockEntity(pos, BlockInit.UPGRADING_ALTAR_BLOCK.get().m_49966_()));
        for (int i = 0; i < 8; i++) {
            // essence needs at least eight entries. A count of 0 places an empty pylon, and -1
            // places none at all.
            if (essence[i] >= 0) pylon(spots(pos).get(i)).insertAllItems(new ItemStack(ESSENCE, essence[i]));
        }
        altar.getItemHandler().setStackInSlot(0, new ItemStack(ItemInit.CHARGED_PICKAXE.get()));
        // Two modules, so the one the recipe takes leaves exactly one behind for the tests to
        // count.
        altar.getItemHandler().setStackInSlot(1, new ItemStack(ItemInit.MODULE_OF_ORDER.get(), 2));
        return altar;
    }

    /** Presses each altar's button and ticks them, 50 ms apart, until each has crafted and its task has ended. */
    private static void craft(UpgradingAltarBlockEntity... altars) throws InterruptedException {
        // All buttons are pressed before the first tick, so several altars work side by side in
        // the same loop.
        Arrays.stream(altars).forEach(a -> a.set_is_button_pressed(LEVEL));
        // Running out of time ends the loop without failing; the getRenderY assertion below and
        // the caller's checks then fail instead.
        long deadline = System.currentTimeMillis() + 15000;
        while (!Arrays.stream(altars).allMatch(a -> a.getItemHandler().getStackInSlot(0).m_150930_(ItemInit.HYPERCHARGED_PICKAXE.get())
                && a.getRenderY() == 0) && System.currentTimeMillis() < deadline) {
            Arrays.stream(altars).forEach(a -> a.tick(LEVEL, a.m_58899_(), a.m_58900_()));
            BOOT.tick();
            Thread.sleep(50);
        }
        Arrays.stream(altars).forEach(a -> assertEquals(0, a.getRenderY()));
    }

    private static int stored(BlockPos pos) {
        // Casts to a pylon, so it must be called only on spots that got one.
        return ((UpgradingPylonBlockEntity) LEVEL.m_7702_(pos)).getStoredItem().m_41613_();
    }

    @Test
    void pylonKeepsTheTagOfItsStackWhenMoreGoesIn() {
        UpgradingPylonBlockEntity pylon = pylon(new BlockPos(7000, 64, 7000));
        ItemStack named = new ItemStack(ESSENCE, 10).m_41714_(Component.m_237113_("Charged"));
        pylon.insertOneItem(named);
        pylon.insertOneItem(named);
        assertEquals(2, pylon.getStoredItem().m_41613_());
        assertTrue(ItemStack.m_150942_(named, pylon.getStoredItem()));
        // Two single inserts and one insert-all with the same stack end at 10, the count named was
        // created with, and the stack still carries its name.
        pylon.insertAllItems(named);
        assertEquals(10, pylon.getStoredItem().m_41613_());
        assertTrue(ItemStack.m_150942_(new ItemStack(ESSENCE).m_41714_(Component.m_237113_("Charged")), pylon.getStoredItem()));
    }

    @Test
    void sidesReachOnlyTheInputSlotsOfTableAndAltar() {
        ModuleMakingTableBlockEntity table = put(new ModuleMakingTableBlockEntity(new BlockPos(7010, 64, 7000),
                BlockInit.MODULE_MAKING_TABLE_BLOCK.get().m_49966_()));
        UpgradingAltarBlockEntity altar = put(new UpgradingAltarBlockEntity(new BlockPos(7020, 64, 7000),
                BlockInit.UPGRADING_ALTAR_BLOCK.get().m_49966_()));
        // The previews tick shows while a recipe matches, and the altar's essence total.
        table.getItemHandler().setStackInSlot(9, new ItemStack(ItemInit.MODULE_OF_ORDER.get()));
        altar.getItemHandler().setStackInSlot(4, new ItemStack(ItemInit.HYPERCHARGED_PICKAXE.get()));
        altar.getItemHandler().setStackInSlot(5, new ItemStack(ESSENCE, 64));
        for (BlockEntity be : List.of(table, altar)) {
            // orElseThrow makes a block entity without a bottom handler fail here rather than
            // pass.
            IItemHandler below = be.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.DOWN).orElseThrow();
            // Extraction is real, not simulated, so a slot that gave anything would also show in
            // the counts checked below.
            for (int i = 0; i < below.getSlots(); i++) assertTrue(below.extractItem(i, 64, false).m_41619_(), be + " slot " + i);
        }
        // The preview result and the 64 essence total are still whole after every bottom slot was
        // tried.
        assertEquals(1, table.getItemHandler().getStackInSlot(9).m_41613_());
        assertEquals(64, altar.getItemHandler().getStackInSlot(5).m_41613_());
    }

    @Test
    void renderersDrawTheItemOnItsBlock() {
        BlockPos pos = new BlockPos(7030, 64, 7000);
        ItemRenderer items = Minecraft.m_91087_().m_91291_();
        BlockEntityRendererProvider.Context context = new BlockEntityRendererProvider.Context(items, null);
        UpgradingPylonBlockEntity pylon = pylon(pos);
        pylon.insertAllItems(new ItemStack(ItemInit.MODULE_OF_ORDER.get()));
        // The extractor is set as a block, so the level creates its entity, which is then read
        // back from the level one block above the pylon.
        LEVEL.m_46597_(pos.m_7494_(), BlockInit.WORLD_EXTRACTOR_BLOCK.get().m_49966_());
        placed.add(pos.m_7494_());
        BlockEntity extractor = LEVEL.m_7702_(pos.m_7494_());
        extractor.getCapability(ForgeCapabilities.ITEM_HANDLER).orElseThrow().insertItem(0, new ItemStack(ESSENCE), false);

        // The level renderer hands each block entity renderer a pose already moved to its block.
        PoseStack pose = new PoseStack();
        // The pylon's item is expected at (10.5, 64.4, -2.5), an offset of (0.5, 0.4, 0.5) from
        // the (10, 64, -3) given to the pose; the extractor's item is expected at an offset of
        // (0.5, 0.47, 0.5).
        pose.m_85837_(10, 64, -3);
        new UpgradingPylonBlockEntityRenderer(context).m_6922_(pylon, 0, pose, null, 0, 0);
        assertOn(new Vector3f(10.5f, 64.4f, -2.5f), items);
        // The extractor is drawn with the same pose, so its expected point differs from the
        // pylon's only in height.
        new WorldExtractorBlockEntityRenderer(context).m_6922_((WorldExtractorBlockEntity) extractor, 0, pose, null, 0, 0);
        assertOn(new Vector3f(10.5f, 64.47f, -2.5f), items);
    }

    private static void assertOn(Vector3f expected, ItemRenderer items) {
        // Only the last draw is checked, so each call tests the item drawn by the renderer called
        // just before it.
        Vector3f drawn = items.rendered.get(items.rendered.size() - 1).position();
        assertTrue(drawn.distance(expected) < 1e-4, drawn.toString());
    }

    @Test
    void craftButtonStartsOneTaskThatPaysOnce() throws InterruptedException {
        BlockPos pos = new BlockPos(7040, 64, 7000);
        UpgradingAltarBlockEntity altar = altar(pos, 64, 0, 0, 0, 0, 0, 0, 0);
        // This start index skips sounds already in the list from earlier tests.
        int sounds = LEVEL.sounds.size();
        craft(altar);
        Object activate = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.beacon.activate"));
        // The activate sound must appear exactly once at pos.m_252807_().
        assertEquals(1, List.copyOf(LEVEL.sounds).subList(sounds, LEVEL.sounds.size()).stream()
                .filter(s -> s.sound() == activate && new Vec3(s.x(), s.y(), s.z()).equals(pos.m_252807_())).count());
        assertEquals(1, altar.getItemHandler().getStackInSlot(1).m_41613_());
        // Only spot 0 held essence: 64 - 20 = 44, the 20 being what the recipe asks for.
        assertEquals(44, stored(spots(pos).get(0)));
        assertFalse(altar.is_button_pressed);
        assertTrue(altar.getItemHandler().getStackInSlot(4).m_41619_());
    }

    @Test
    void essenceCostEmptiesShortPylonsAndWalksOnPastAMissingOne() throws InterruptedException {
        BlockPos full = new BlockPos(7050, 64, 7000);
        BlockPos gap = new BlockPos(7060, 64, 7000);
        // Pays 20 in spot order: 5 from spot 0, 10 from spot 1, then 5 of spot 2's 16, leaving 11.
        altar(full, 5, 10, 16, 0, 0, 0, 0, 0);
        // No pylon at (x + 3, z): the walk starts at (x + 2, z + 2) and goes on to (x, z + 3).
        altar(gap, 0, 0, 0, 0, -1, 5, 30, 0);
        // Both altars are read back from the level and crafted in the same loop.
        craft((UpgradingAltarBlockEntity) LEVEL.m_7702_(full), (UpgradingAltarBlockEntity) LEVEL.m_7702_(gap));
        assertEquals(List.of(0, 0, 11), spots(full).subList(0, 3).stream().map(OtherVersionBlockEntityTest::stored).toList());
        // At the gap, spot 5 pays all 5 and spot 6 pays the other 15, so 30 - 15 = 15 remains.
        assertEquals(List.of(0, 15), spots(gap).subList(5, 7).stream().map(OtherVersionBlockEntityTest::stored).toList());
    }
}
