/*
 * Client-only Forge hooks: a key handler flips the mod's outline flag, and render draws a coloured
 * line between the centers of two blocks. render fills the shared Tesselator's builder, uploads it
 * to a temporary VertexBuffer, draws it with the caller's shader shifted by the camera position,
 * then frees the buffer. render carries no subscription, so it runs only when called with an
 * event.
 */
package com.norlavan.vnk_upgradable.events.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;

import com.norlavan.vnk_upgradable.Upgradable;
import com.norlavan.vnk_upgradable.init.KeybindingsInit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "vnk_upgradable", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientModEvents {
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // Each press of the outline key turns the tools' outline preview on or off.
        while (KeybindingsInit.INSTANCE.viewBlockOutlineKey.m_90859_()) {
            // The loop drains every queued click, so two clicks counted before this event toggle
            // twice and leave the flag as it was.
            Upgradable.toggle_is_outline_on();
        }
    }

    /**
     * Mode, vertex format, buffer usage and shader all come from the caller, and every vertex gets
     * the same colour.
     */
    public static void render(RenderLevelStageEvent event, BlockPos start, BlockPos end, float red, float green, float blue, float alpha, VertexFormat.Mode line_type, VertexFormat defaultVertexFormat, VertexBuffer.Usage usage, ShaderInstance shader) {

        //Components above 1 are treated as 0-255 values and mapped down into the 0-1 range.
        if (red > 1 | green > 1 | blue > 1 | alpha > 1) {
            // Example: 130 gives 255-130 = 125, 125/25 = 5, 5/10 = 0.5, so the component becomes
            // 1-0.5 = 0.5; anything from 230 to 255 gives 1-0.1 = 0.9. All four components are
            // remapped once any one exceeds 1.
            float[] color_rgba = new float[]{red, green, blue, alpha};
            red = 1;
            green = 1;
            blue = 1;
            alpha = 1;
            for (int i = 0; i < 4; i++) {
                float color = color_rgba[i];
                color = 255 - color;

                float color2 = color / 25;
                if (!(color >= 25)) {
                    color2 = 1f;
                }
                color2 = color2 / 10f;
                if (i == 0) {
                    red = red - color2;
                } else if (i == 1) {
                    green = green - color2;
                } else if (i == 2) {
                    blue = blue - color2;
                } else if (i == 3) {
                    alpha = alpha - color2;
                }
            }
        }

        // Camera position, later subtracted from the pose so the blocks' world coordinates land in
        // camera space.
        Vec3 view = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder bufferbuilder = tesselator.m_85915_();

        // Line width, depth test and blending are global render state set for this draw.
        RenderSystem.lineWidth(5f);

        RenderSystem.enableDepthTest();
        RenderSystem.enableBlend();


        // A new vertex buffer is made on every call and closed at the end.
        VertexBuffer vertexbuffer = new VertexBuffer(usage);


        bufferbuilder.m_166779_(line_type, defaultVertexFormat);


        // offset grows by 0.0025 before each pass, so the four passes use 0.003, 0.0055, 0.008 and
        // 0.0105.
        double offset = .0005;

        // Each pass adds the center line plus six copies shifted by offset along x, z and y, which
        // thickens the line when the mode makes a segment from each two vertices.
        for (int i = 0; i < 4; i++) {
            offset += .0025;
            bufferbuilder.m_5483_(start.m_252807_().m_7096_(), start.m_252807_().m_7098_(), start.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
            bufferbuilder.m_5483_(end.m_252807_().m_7096_(), end.m_252807_().m_7098_(), end.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();

            bufferbuilder.m_5483_(start.m_252807_().m_7096_() + offset, start.m_252807_().m_7098_(), start.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
            bufferbuilder.m_5483_(end.m_252807_().m_7096_() + offset, end.m_252807_().m_7098_(), end.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
            bufferbuilder.m_5483_(start.m_252807_().m_7096_() - offset, start.m_252807_().m_7098_(), start.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
            bufferbuilder.m_5483_(end.m_252807_().m_7096_() - offset, end.m_252807_().m_7098_(), end.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();

            bufferbuilder.m_5483_(start.m_252807_().m_7096_(), start.m_252807_().m_7098_(), start.m_252807_().m_7094_() + offset).m_85950_(red, green, blue, alpha).m_5752_();
            bufferbuilder.m_5483_(end.m_252807_().m_7096_(), end.m_252807_().m_7098_(), end.m_252807_().m_7094_() + offset).m_85950_(red, green, blue, alpha).m_5752_();
            bufferbuilder.m_5483_(start.m_252807_().m_7096_(), start.m_252807_().m_7098_(), start.m_252807_().m_7094_() - offset).m_85950_(red, green, blue, alpha).m_5752_();
            bufferbuilder.m_5483_(end.m_252807_().m_7096_(), end.m_252807_().m_7098_(), end.m_252807_().m_7094_() - offset).m_85950_(red, green, blue, alpha).m_5752_();

            bufferbuilder.m_5483_(start.m_252807_().m_7096_(), start.m_252807_().m_7098_() + offset, start.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
            bufferbuilder.m_5483_(end.m_252807_().m_7096_(), end.m_252807_().m_7098_() + offset, end.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
            bufferbuilder.m_5483_(start.m_252807_().m_7096_(), start.m_252807_().m_7098_() - offset, start.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
            bufferbuilder.m_5483_(end.m_252807_().m_7096_(), end.m_252807_().m_7098_() - offset, end.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
        }




        // Binds the buffer, then uploads the vertices the builder collected since it was begun.
        vertexbuffer.m_85921_();
        vertexbuffer.m_231221_(bufferbuilder.m_231175_());


        PoseStack matrix = event.getPoseStack();

        matrix.m_85836_();
        matrix.m_85837_(-view.f_82479_, -view.f_82480_, -view.f_82481_);




        // Draws with the pose's current matrix, the event's projection and the caller's shader
        // while the camera translation is pushed.
        vertexbuffer.m_253207_(matrix.m_85850_().m_252922_(), event.getProjectionMatrix(), shader);



        matrix.m_85849_();

        VertexBuffer.m_85931_();
        bufferbuilder.m_85729_();
        matrix.m_85851_();
        shader.m_173362_();



        // Frees the buffer made for this call.
        vertexbuffer.close();

        // Depth test and blending are left off afterwards, whatever they were before.
        RenderSystem.disableDepthTest();
        RenderSystem.disableBlend();



    }
}
