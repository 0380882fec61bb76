/*
 * Exercises client-side behaviour in the Boot host: the altar and extractor screens, pylon ring
 * lines and craft rays, block entity item rendering, the outline key and the lightning particle.
 * altarRing sets blocks straight into the level and fills their handlers without any player
 * placement. clear sets the same nine positions back to air in each test's finally block.
 * Rendering is checked by calling MC.renderFrame and reading what the host recorded:
 * VertexBuffer.DRAWS, the last GuiGraphics, the item renderer's rendered list and
 * LevelRenderer.BOXES. restore puts back the held item and player position and drops recordings
 * after each test.
 */
package com.norlavan.vnk_upgradable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.RecordedVertex;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.norlavan.vnk_upgradable.client.gui.screen.UpgradingAltarScreen;
import com.norlavan.vnk_upgradable.client.gui.screen.WorldExtractorScreen;
import com.norlavan.vnk_upgradable.events.client.ModEventSubscriber;
import com.norlavan.vnk_upgradable.init.BlockInit;
import com.norlavan.vnk_upgradable.init.ItemInit;
import com.norlavan.vnk_upgradable.init.KeybindingsInit;
import com.norlavan.vnk_upgradable.init.ParticleInit;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.UpgradingAltarBlockEntity;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.UpgradingPylonBlockEntity;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.WorldExtractorBlockEntity;
import com.norlavan.vnk_upgradable.init.custom.particles.LightningParticle;

import java.util.List;

import host.Boot;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.ItemStackHandler;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClientTest {
    private static final Boot BOOT = Boot.get();
    private static final Minecraft MC = BOOT.minecraft;
    /**
     * Eight offsets around an altar: four on the axes at distance 3 and four diagonals at (±2,
     * ±2), the same set as AltarTest.spots in another order.
     */
    private static final int[][] PYLONS = {{3, 0}, {-3, 0}, {0, 3}, {0, -3}, {2, 2}, {2, -2}, {-2, 2}, {-2, -2}};

    /**
     * Instance fields, and JUnit makes a new instance per test by default, so each test captures
     * the values restore puts back.
     */
    private final Vec3 playerPos = BOOT.player.m_20182_();
    private final ItemStack held = BOOT.localPlayer.m_21205_();

    @AfterEach
    void restore() {
        BOOT.localPlayer.m_6915_();
        MC.m_91152_(null);
        MC.f_91077_ = null;
        BOOT.localPlayer.setHeldItem(held);
        BOOT.player.m_146884_(playerPos);
        // Dropping recordings makes the next test's renders start from nothing.
        MC.clearRecordings();
    }

    /** An altar with 8 pylons of 64 world essence and the hypercharged axe's inputs; returns the altar. */
    private static UpgradingAltarBlockEntity altarRing(BlockPos pos) {
        BOOT.level.m_46597_(pos, BlockInit.UPGRADING_ALTAR_BLOCK.get().m_49966_());
        for (int[] p : PYLONS) {
            BlockPos at = pos.m_7918_(p[0], 0, p[1]);
            // Each pylon then gets 64 essence, 8 × 64 = 512 in all, the total the altar screen is
            // expected to show.
            BOOT.level.m_46597_(at, BlockInit.UPGRADING_PYLON_BLOCK.get().m_49966_());
            ((UpgradingPylonBlockEntity) BOOT.level.m_7702_(at)).insertAllItems(new ItemStack(ItemInit.WORLD_ESSENCE.get(), 64));
        }
        UpgradingAltarBlockEntity altar = (UpgradingAltarBlockEntity) BOOT.level.m_7702_(pos);
        ItemStackHandler slots = altar.getItemHandler();
        slots.setStackInSlot(0, new ItemStack(ItemInit.CHARGED_AXE.get()));
        slots.setStackInSlot(1, new ItemStack(ItemInit.MODULE_OF_DURABILITY.get()));
        slots.setStackInSlot(2, new ItemStack(ItemInit.MODULE_OF_ORDER.get()));
        slots.setStackInSlot(3, new ItemStack(ItemInit.CHARGED_CIRCUIT.get(), 2));
        return altar;
    }

    private static void rightClick(BlockPos pos) {
        // The player is moved to 2.5 on x and 0.5 on z from the block's corner, at the block's own
        // y, before using the block.
        BOOT.player.m_6034_(pos.m_123341_() + 2.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        BOOT.player.f_8941_.useOn(new BlockHitResult(pos.m_252807_(), Direction.UP, pos, false));
    }

    private static void clear(BlockPos pos) {
        BOOT.level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        // Called from finally blocks so a failed assertion leaves no altar or pylons; the renderer
        // and outline tests use the same coordinates, 4060, 64, 4000.
        for (int[] p : PYLONS) BOOT.level.m_46597_(pos.m_7918_(p[0], 0, p[1]), Blocks.f_50016_.m_49966_());
    }

    @Test
    void altarScreenButtonStartsCraftOnServer() {
        BlockPos pos = new BlockPos(4000, 64, 4000);
        UpgradingAltarBlockEntity altar = altarRing(pos);
        try {
            rightClick(pos);
            // The right-click must leave UpgradingAltarScreen as the current client screen
            // straight away.
            UpgradingAltarScreen screen = assertInstanceOf(UpgradingAltarScreen.class, MC.f_91080_);
            BOOT.tick();
            MC.renderFrame(0);
            GuiGraphics gui = MC.lastGui;
            assertEquals(ItemInit.WORLD_ESSENCE.get(), gui.items.get(0).stack().m_41720_());
            assertTrue(gui.textStrings().contains("\u00a7f512"), gui.textStrings().toString());
            Button craft = screen.buttons().get(0);
            assertTrue(craft.f_93624_);
            assertFalse(altar.IsCrafting);
            // A click one pixel inside the button sets is_button_pressed at once; IsCrafting turns
            // true only on the next tick.
            screen.m_6375_(craft.getX() + 1, craft.getY() + 1, 0);
            assertTrue(altar.is_button_pressed);
            BOOT.tick();
            assertTrue(altar.IsCrafting);
        } finally {
            clear(pos);
        }
    }

    @Test
    void pylonRingAndCraftRaysReachTheBuffer() {
        BlockPos pos = new BlockPos(4020, 64, 4000);
        UpgradingAltarBlockEntity altar = altarRing(pos);
        try {
            MC.renderFrame(0);
            MC.renderFrame(0);
            // pos x is 4020, so the east pylon is at 4023 and its diagonal neighbours sit at 4022,
            // centre 4022.5, where both lines end.
            BlockPos east = pos.m_7918_(3, 0, 0);
            // The ring: white lines from the east pylon to its two diagonal neighbours.
            assertEquals(List.of(List.of(4022.5, 1f), List.of(4022.5, 1f)), linesFrom(east).stream().map(v -> List.of(v.x(), v.r())).toList());
            // Starts the craft without the screen; one tick later IsCrafting must be true.
            altar.set_is_button_pressed(BOOT.level);
            BOOT.tick();
            assertTrue(altar.IsCrafting);
            // Earlier draws are dropped so linesFrom only sees frames rendered while crafting.
            MC.clearRecordings();
            MC.renderFrame(0);
            MC.renderFrame(0);
            // Ray ends are picked by the altar's x centre, 4020.5, and by 1.5 above its y, 65.5.
            List<RecordedVertex> ray = linesFrom(east).stream()
                    .filter(v -> v.x() == pos.m_123341_() + 0.5 && v.y() == pos.m_123342_() + 1.5).toList();
            assertFalse(ray.isEmpty(), "ray to the altar");
            // The altar's line_color, read from the ingredient's texture (a test resource), scaled to 0-1.
            for (RecordedVertex v : ray) assertEquals(List.of(0x33 / 255f, 0x66 / 255f, 0xCC / 255f), List.of(v.r(), v.g(), v.b()));
        } finally {
            clear(pos);
        }
    }

    @Test
    void blockEntityRenderersDrawTheirItemsOnTheirBlocks() {
        BlockPos pos = new BlockPos(4060, 64, 4000);
        BlockPos extractorPos = pos.m_7918_(0, 0, 5);
        altarRing(pos);
        BOOT.level.m_46597_(extractorPos, BlockInit.WORLD_EXTRACTOR_BLOCK.get().m_49966_());
        try {
            BOOT.level.m_7702_(extractorPos).getCapability(ForgeCapabilities.ITEM_HANDLER)
                    .ifPresent(h -> h.insertItem(0, new ItemStack(ItemInit.CHARGED_SHARD.get()), false));
            // Cleared so only items drawn by this frame are checked.
            MC.m_91291_().rendered.clear();
            MC.renderFrame(0);
            Vec3 cam = MC.f_91063_.m_109153_().m_90583_();
            for (Vec3 item : List.of(pos.m_252807_().m_82520_(0, 0.5, 0), pos.m_7918_(3, 0, 0).m_252807_().m_82520_(0, -0.1, 0),
                    extractorPos.m_252807_().m_82520_(0, -0.03, 0))) {
                // Rendered positions are camera-relative, so each expected point minus the camera
                // vector must match within 1e-4: the altar item 0.5 above its centre, the pylon's
                // 0.1 below and the extractor's 0.03 below.
                Vec3 d = item.m_82546_(cam);
                Vector3f at = new Vector3f((float) d.f_82479_, (float) d.f_82480_, (float) d.f_82481_);
                assertTrue(MC.m_91291_().rendered.stream().anyMatch(r -> r.position().distance(at) < 1e-4), item.toString());
            }
        } finally {
            clear(pos);
            BOOT.level.m_46597_(extractorPos, Blocks.f_50016_.m_49966_());
        }
    }

    /** Vertices of the line draws that start at the pylon's centre. */
    private static List<RecordedVertex> linesFrom(BlockPos pylon) {
        Vec3 c = pylon.m_252807_();
        // Keeps draws whose first vertex equals the centre exactly and returns each one's second
        // vertex, the far end of the line.
        return VertexBuffer.DRAWS.stream().filter(d -> {
            RecordedVertex v = d.vertices().get(0);
            return v.x() == c.f_82479_ && v.y() == c.f_82480_ && v.z() == c.f_82481_;
        }).map(d -> d.vertices().get(1)).toList();
    }

    @Test
    void extractorArrowFollowsProgress() {
        BlockPos pos = new BlockPos(4040, 64, 4000);
        BOOT.level.m_46597_(pos, BlockInit.WORLD_EXTRACTOR_BLOCK.get().m_49966_());
        try {
            WorldExtractorBlockEntity extractor = (WorldExtractorBlockEntity) BOOT.level.m_7702_(pos);
            extractor.getCapability(ForgeCapabilities.ITEM_HANDLER)
                    .ifPresent(h -> h.insertItem(0, new ItemStack(ItemInit.CHARGED_SHARD.get(), 4), false));
            rightClick(pos);
            assertInstanceOf(WorldExtractorScreen.class, MC.f_91080_);
            MC.renderFrame(0);
            // With no progress yet the screen draws a single blit; the arrow appears as the second
            // blit later.
            assertEquals(1, MC.lastGui.blits.size());
            // After 39 ticks the arrow is 39 * 22 / 78 = 858 / 78 = 11 pixels wide in integer
            // division, drawn from u 176.
            BOOT.tick(39);
            MC.renderFrame(0);
            GuiGraphics.Blit arrow = MC.lastGui.blits.get(1);
            assertEquals(176, arrow.u());
            assertEquals(39 * 22 / 78, arrow.width());
        } finally {
            BOOT.level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        }
    }

    @Test
    void outlineKeyTogglesPickaxeOutline() {
        BlockPos pos = new BlockPos(4060, 64, 4000);
        // A 3×3 wall of Blocks.f_50069_ in the x-y plane around pos, giving the hit on pos nine
        // blocks.
        for (int dx = -1; dx <= 1; dx++) for (int dy = -1; dy <= 1; dy++) BOOT.level.m_46597_(pos.m_7918_(dx, dy, 0), Blocks.f_50069_.m_49966_());
        assertTrue(RegisterKeyMappingsEvent.REGISTERED.contains(KeybindingsInit.INSTANCE.viewBlockOutlineKey));
        boolean before = Upgradable.get_is_outline_on();
        try {
            BOOT.localPlayer.setHeldItem(new ItemStack(ItemInit.HYPERCHARGED_PICKAXE.get()));
            MC.f_91077_ = new BlockHitResult(pos.m_252807_(), Direction.SOUTH, pos, false);
            // The toggle is global and may already be on, so the expected count starts at 9 if on
            // and 0 if off.
            int boxes = before ? 9 : 0;
            // Two presses flip the toggle twice, so the test ends in the state it found; after
            // each press the expected count swaps between 9 and 0.
            for (int press = 0; press < 2; press++) {
                MC.renderFrame(0);
                assertEquals(boxes, LevelRenderer.BOXES.size());
                LevelRenderer.BOXES.clear();
                KeybindingsInit.INSTANCE.viewBlockOutlineKey.press();
                assertEquals(boxes == 0, Upgradable.get_is_outline_on());
                boxes = 9 - boxes;
            }
        } finally {
            for (int dx = -1; dx <= 1; dx++) for (int dy = -1; dy <= 1; dy++) BOOT.level.m_46597_(pos.m_7918_(dx, dy, 0), Blocks.f_50016_.m_49966_());
        }
    }

    @Test
    void lightningParticleDrawsFromItsSpriteSet() {
        // Spawned at x 4080 with x speed 0.15, so one engine tick later it must sit at 4080.15.
        BOOT.clientLevel.m_7106_(ParticleInit.LIGHTNING_PARTICLES.get(), 4080, 65, 4000, 0.15, 0.15, 0);
        List<Particle> made = MC.f_91061_.created;
        // The newest entry in created is the particle just spawned.
        Particle p = made.get(made.size() - 1);
        assertInstanceOf(LightningParticle.class, p);
        assertEquals(new ResourceLocation("vnk_upgradable", "lightning_particle"), ((TextureSheetParticle) p).getSprite().getName());
        MC.f_91061_.tick();
        assertEquals(4080.15, p.getX(), 1e-9);

        // The provider goes on the engine the event is building, not on one the game may not have yet.
        ParticleEngine engine = new ParticleEngine();
        ModEventSubscriber.registerParticleFactories(new RegisterParticleProvidersEvent(engine));
        assertTrue(engine.providers.containsKey(ParticleInit.LIGHTNING_PARTICLES.get()));
    }
}
