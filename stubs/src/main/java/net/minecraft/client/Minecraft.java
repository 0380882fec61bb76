// Stand-in for Minecraft 1.20.1 (not the real game): the client singleton: level, player, hit result, screen, renderers that record.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Executor;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexBuffer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.packs.resources.ClassPathResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import org.joml.Matrix4f;

public class Minecraft implements Executor {
    private static Minecraft instance;

    public final ParticleEngine f_91061_ = new ParticleEngine();
    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_;
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public HitResult f_91077_;
    public Screen f_91080_;

    /** Stand-in GUI size that screens are initialised with. */
    public int guiWidth = 256;
    public int guiHeight = 256;
    /** Stand-in: the GUI drawing of the last rendered frame (null before any frame with a screen). */
    public GuiGraphics lastGui;

    private final Camera camera = new Camera();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher;
    private ResourceManager resourceManager;

    protected Minecraft() {
        this.f_91063_ = new GameRenderer(camera);
        this.entityRenderDispatcher = new EntityRenderDispatcher(camera);
    }

    /** The client (made on first use). */
    public static synchronized Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** The resource manager: reads assets/<ns>/<path> from the class path. */
    public ResourceManager m_91098_() {
        if (resourceManager == null) resourceManager = new ClassPathResourceManager("assets");
        return resourceManager;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    /** Runs a task on the client: here, at once. */
    @Override
    public void execute(Runnable task) {
        task.run();
    }

    /** Opens a screen (initialising it at the GUI size) or, with null, closes the open one. */
    public void m_91152_(Screen screen) {
        this.f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, guiWidth, guiHeight);
        }
    }

    /**
     * Stand-in: renders one frame of the client level, in the game's order: RenderLevelStageEvent is posted on the Forge
     * bus for each stage (only while there is a client player); just before AFTER_BLOCK_ENTITIES every block entity of
     * the client level with a registered renderer is rendered (pose translated to the block minus the camera). So what
     * block entity renderers queue for AFTER_SOLID_BLOCKS is drawn in the NEXT frame, as in the game. Then the open
     * screen is rendered into {@link #lastGui}.
     */
    public void renderFrame(float partialTick) {
        if (f_91073_ != null) {
            for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
                if (stage == RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES) {
                    renderBlockEntities(partialTick);
                }
                if (f_91074_ != null) {
                    MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), new Matrix4f(),
                            partialTick, camera));
                }
            }
        }
        if (f_91080_ != null) {
            GuiGraphics g = new GuiGraphics();
            f_91080_.m_88315_(g, 0, 0, partialTick);
            lastGui = g;
        }
    }

    /** Stand-in: renders every block entity of the client level that has a registered renderer. */
    public void renderBlockEntities(float partialTick) {
        if (f_91073_ == null) return;
        Vec3 cam = camera.m_90583_();
        for (BlockEntity be : new ArrayList<>(blockEntitiesOf(f_91073_))) {
            PoseStack pose = new PoseStack();
            pose.m_85837_(be.m_58899_().m_123341_() - cam.f_82479_, be.m_58899_().m_123342_() - cam.f_82480_,
                    be.m_58899_().m_123343_() - cam.f_82481_);
            BlockEntityRenderers.render(be, partialTick, pose, renderBuffers.m_110104_());
        }
    }

    /** Stand-in: clears everything recorded (boxes, vertex buffer draws, buffers, rendered items, particles, render calls). */
    public void clearRecordings() {
        LevelRenderer.BOXES.clear();
        VertexBuffer.DRAWS.clear();
        RenderSystem.reset();
        renderBuffers.m_110104_().clear();
        itemRenderer.rendered.clear();
        f_91061_.clearParticles();
        lastGui = null;
    }

    private static Collection<BlockEntity> blockEntitiesOf(ClientLevel level) {
        return level.blockEntitiesStandIn();
    }
}
