/*
 * Keeps a list of colored block-to-block lines and draws a single line between two block positions
 * during a level render stage. Lines enter the list through add_new_line and leave through
 * remove_lines_from_one_position. When asked to reach all clients, both methods instead send one
 * packet per player in the level set by set_dimension, so set_dimension has to be called first.
 * render does not read the list: it builds a fresh vertex buffer from its arguments, draws it
 * relative to the camera and frees it before returning.
 */
package com.norlavan.upgradeable.init.custom.draw;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.datafixers.util.Pair;
import com.norlavan.upgradeable.events.client.LinePacket;
import com.norlavan.upgradeable.events.client.ModPackets;
import com.norlavan.upgradeable.events.client.RemoveLinePacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.network.PacketDistributor;

public class CustomRenderedLine {
    VertexFormat.Mode mode;
    VertexFormat defaultVertexFormat;
    ShaderInstance shader;
    VertexBuffer.Usage usage;
    Level dimension;
    /**
     * Each entry pairs an ordered (start, end) position pair with the RGBA array passed in, kept
     * as that same array object.
     */
    private final List<Pair<Pair<BlockPos,BlockPos>, float[]>> all_lines_start_to_end_pos = new ArrayList<>();

    /**
     * mode and defaultVertexFormat decide how render begins its buffer, and usage is passed to
     * each new VertexBuffer.
     */
    public CustomRenderedLine(VertexFormat.Mode line_type, VertexFormat defaultVertexFormat, VertexBuffer.Usage usage, ShaderInstance shaderInstance) {
        this.mode = line_type;
        this.defaultVertexFormat = defaultVertexFormat;
        this.usage = usage;
        this.shader = shaderInstance;
    }

    /**
     * Returns the live list, so callers see, and can change, later additions and removals.
     */
    public List<Pair<Pair<BlockPos,BlockPos>, float[]>> get_list() {
        return this.all_lines_start_to_end_pos;
    }

    public void render(RenderLevelStageEvent event, BlockPos start, BlockPos end, float ___red, float ___green, float ___blue, float ___alpha) {
        // Components above 1 are treated as 0-255 values and mapped down to a shade
        boolean doShade = ___red > 1f | ___green > 1f | ___blue > 1f | ___alpha > 1f;
        if (doShade) {
            float[] color_rgba = { ___red, ___green, ___blue, ___alpha };

            ___red = 1;
            ___green = 1;
            ___blue = 1;
            ___alpha = 1;

            for (int i = 0; i < 4; i++) {
                float color = color_rgba[i];
                color = 255 - color;
                float color2;
                if (color >= 25) {
                    color2 = color / 25;
                } else {
                    color2 = 1;
                }
                color2 /= 10;
                if (i == 0) {
                    ___red = ___red - color2;
                } else if (i == 1) {
                    ___green = ___green - color2;
                } else if (i == 2) {
                    ___blue = ___blue - color2;
                } else if (i == 3) {
                    ___alpha = ___alpha - color2;
                }
            }
        }
        final float red = ___red;
        final float green = ___green;
        final float blue = ___blue;
        final float alpha = ___alpha;

        // Camera position, subtracted from the pose below so the world-space vertices end up
        // camera-relative.
        Vec3 view = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();

        // Depth test and blend are switched on for this draw and switched off at the end, rather
        // than restored to whatever they were before.
        RenderSystem.lineWidth(5f);
        RenderSystem.enableDepthTest();
        RenderSystem.enableBlend();

        // A new buffer is created on every call and closed before returning.
        VertexBuffer vertexBuffer = new VertexBuffer(this.usage);
        buffer.m_166779_(this.mode, this.defaultVertexFormat);

        // Draw several slightly offset copies of the line to make it look thicker
        double offset = 0.0005;
        for (int i = 0; i < 4; i++) {
            offset += 0.0025;

            buffer.m_5483_(start.m_252807_().m_7096_(), start.m_252807_().m_7098_(), start.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
            buffer.m_5483_(end.m_252807_().m_7096_(), end.m_252807_().m_7098_(), end.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
            buffer.m_5483_(start.m_252807_().m_7096_() + offset, start.m_252807_().m_7098_(), start.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
            buffer.m_5483_(end.m_252807_().m_7096_() + offset, end.m_252807_().m_7098_(), end.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
            buffer.m_5483_(start.m_252807_().m_7096_() - offset, start.m_252807_().m_7098_(), start.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
            buffer.m_5483_(end.m_252807_().m_7096_() - offset, end.m_252807_().m_7098_(), end.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
            buffer.m_5483_(start.m_252807_().m_7096_(), start.m_252807_().m_7098_(), start.m_252807_().m_7094_() + offset).m_85950_(red, green, blue, alpha).m_5752_();
            buffer.m_5483_(end.m_252807_().m_7096_(), end.m_252807_().m_7098_(), end.m_252807_().m_7094_() + offset).m_85950_(red, green, blue, alpha).m_5752_();
            buffer.m_5483_(start.m_252807_().m_7096_(), start.m_252807_().m_7098_(), start.m_252807_().m_7094_() - offset).m_85950_(red, green, blue, alpha).m_5752_();
            buffer.m_5483_(end.m_252807_().m_7096_(), end.m_252807_().m_7098_(), end.m_252807_().m_7094_() - offset).m_85950_(red, green, blue, alpha).m_5752_();
            buffer.m_5483_(start.m_252807_().m_7096_(), start.m_252807_().m_7098_() + offset, start.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
            buffer.m_5483_(end.m_252807_().m_7096_(), end.m_252807_().m_7098_() + offset, end.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
            buffer.m_5483_(start.m_252807_().m_7096_(), start.m_252807_().m_7098_() - offset, start.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
            buffer.m_5483_(end.m_252807_().m_7096_(), end.m_252807_().m_7098_() - offset, end.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
        }

        // Binds the buffer and uploads everything written since the begin call.
        vertexBuffer.m_85921_();
        vertexBuffer.m_231221_(buffer.m_231175_());

        PoseStack matrix = event.getPoseStack();
        // Pushed before the camera translation and popped right after the draw, so the translation
        // does not outlast it.
        matrix.m_85836_();

        matrix.m_85837_(-view.f_82479_,-view.f_82480_,-view.f_82481_);

        // Drawn with the shader taken from GameRenderer, using the event's projection matrix and
        // the translated pose.
        ShaderInstance shader = GameRenderer.m_172811_();
        vertexBuffer.m_253207_(matrix.m_85850_().m_252922_(), event.getProjectionMatrix(), shader);

        matrix.m_85849_();

        VertexBuffer.m_85931_();
        buffer.m_85729_();
        matrix.m_85851_();

        shader.m_173362_();
        vertexBuffer.close();

        RenderSystem.disableDepthTest();
        RenderSystem.disableBlend();
    }

    /**
     * Must be set before either method sends to all clients; it supplies the server and the level
     * whose players receive packets.
     */
    public void set_dimension(Level dimension) {
        this.dimension = dimension;
    }

    private Level get_dimension() {
        return this.dimension;
    }

    /**
     * Copies out the (start, end) keys and adds the line only when its ordered pair is new. Color
     * plays no part, so a repeated pair with another color is dropped, while (b, a) still counts
     * as separate from (a, b).
     */
    public void add_new_line_function(BlockPos startpos, BlockPos endpos, float[] color) {
        List<Pair<BlockPos, BlockPos>> start_to_end_array = new ArrayList<>();
        for (int i = 0; i < all_lines_start_to_end_pos.size(); i++) {
            start_to_end_array.add(all_lines_start_to_end_pos.get(i).getFirst());
        }
        if (!start_to_end_array.contains(new Pair<>(startpos,endpos))) {
            all_lines_start_to_end_pos.add(new Pair<>(new Pair<>(startpos,endpos), color));
        }
    }

    /**
     * With send_to_all_clients true and a dimension set, each player in that dimension's level
     * gets its own LinePacket and this list is left alone; with no dimension set, or with
     * send_to_all_clients false, the line is added here only.
     */
    public void add_new_line(BlockPos startpos, BlockPos endpos, float[] color, boolean send_to_all_clients) {
        if (send_to_all_clients) {
            if (this.get_dimension() != null) {
                // These asserts run only with assertions enabled and check fields of the client
                // Minecraft instance, not the dimension.
                assert Minecraft.m_91087_().f_91073_ != null;
                assert Minecraft.m_91087_().f_91074_ != null;
                // Collects every player of the server level matching this level's dimension key,
                // since the filter accepts everyone. color needs at least four elements for the
                // packet.
                List<ServerPlayer> playersInDimension = this.get_dimension().m_7654_().m_129880_(this.get_dimension().m_46472_()).m_8795_(ServerPlayer -> true);
                for (ServerPlayer playerInDim : playersInDimension) {
                    ModPackets.INSTANCE.send(
                            PacketDistributor.PLAYER.with(() -> playerInDim),
                            new LinePacket(startpos, endpos, color[0], color[1], color[2], color[3])
                    );
                }
            } else {
                this.add_new_line_function(startpos, endpos, color);
            }
        } else {
            this.add_new_line_function(startpos, endpos, color);
        }
    }

    /**
     * Iterates an array snapshot so removals from the live list don't disturb the loop. A line is
     * removed when exactly one end equals blockPos; a line that starts and ends at blockPos is
     * kept. Exceptions thrown by remove are swallowed.
     */
    public void remove_lines_from_one_position_function(BlockPos blockPos) {
        Object[] start_to_end_array = this.all_lines_start_to_end_pos.toArray();
        for (Object o : start_to_end_array) {
            Pair<Pair<BlockPos, BlockPos>, float[]> line = (Pair<Pair<BlockPos, BlockPos>, float[]>) o;
            if ((line.getFirst().getFirst().equals(blockPos) && !line.getFirst().getSecond().equals(blockPos)) || (line.getFirst().getSecond().equals(blockPos) && !line.getFirst().getFirst().equals(blockPos))) {
                BlockPos startPos = line.getFirst().getFirst();
                BlockPos endPos = line.getFirst().getSecond();
                if (startPos.equals(blockPos)) {
                    try {
                        all_lines_start_to_end_pos.remove(line);
                    } catch (Exception ignored) {
                    }
                } else if (endPos.equals(blockPos)) {
                    try {
                        all_lines_start_to_end_pos.remove(line);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Defaults to sending a RemoveLinePacket to every player rather than removing locally.
     */
    public void remove_lines_from_one_position(BlockPos blockPos) {this.remove_lines_from_one_position(blockPos, true);}

    public void remove_lines_from_one_position(BlockPos blockPos, boolean send_to_all_clients) {

        // When sending, nothing is removed from this list. With assertions off, a null dimension
        // fails at the dereference below.
        if (send_to_all_clients) {
            assert Minecraft.m_91087_().f_91073_ != null;
            assert this.get_dimension() != null;
            List<ServerPlayer> playersInDimension = this.get_dimension().m_7654_().m_129880_(this.get_dimension().m_46472_()).m_8795_(ServerPlayer -> true);
            for (ServerPlayer playerInDim : playersInDimension) {
                ModPackets.INSTANCE.send(
                        PacketDistributor.PLAYER.with(() -> playerInDim),
                        new RemoveLinePacket(blockPos)
                );
            }
        } else {
            this.remove_lines_from_one_position_function(blockPos);
        }
    }
}
