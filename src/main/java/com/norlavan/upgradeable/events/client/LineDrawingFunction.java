/*
 * Keeps a shared list of coloured lines between block positions and draws one line for a
 * RenderLevelStageEvent. Each entry pairs a start and end BlockPos with a four-float red, green,
 * blue, alpha array. add_line, remove_line and remove_all_on_line_way change that list in place,
 * and addLine and removeLinesAtPosition also broadcast the change to all clients as a LinePacket
 * or RemoveLinePacket. renderLineBetweenBlocks takes its endpoints and colour as arguments rather
 * than reading the list, and it builds and closes a vertex buffer on each call.
 */
package com.norlavan.upgradeable.events.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.network.PacketDistributor;

public class LineDrawingFunction {
    /**
     * Entries are keyed by the ordered (start, end) pair, so a line and its reverse are distinct
     * entries, and the colour is not part of the key.
     */
    public static List<Pair<Pair<BlockPos, BlockPos>, float[]>> start_to_end = new ArrayList<Pair<Pair<BlockPos, BlockPos>, float[]>>();

    public static void renderLineBetweenBlocks(RenderLevelStageEvent event, PoseStack matrices, BlockPos
            start, BlockPos end, float red, float green, float blue, float alpha) {
        Vec3 view = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();

        // Line width, depth test and blending are set on the global RenderSystem state and are not
        // reset before this method returns, so later draws inherit them.
        RenderSystem.lineWidth(5.0f);
        RenderSystem.enableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // A new STATIC buffer is made on every call and closed at the end, so nothing is kept
        // between frames.
        VertexBuffer vertexBuffer = new VertexBuffer(VertexBuffer.Usage.STATIC);

        buffer.m_166779_(VertexFormat.Mode.LINES, DefaultVertexFormat.f_85815_);

        // The offset grows by 0.0025 before each pass, giving 0.003, 0.0055, 0.008 and 0.0105 over
        // the four passes.
        double offset = 0.0005;

        // Several slightly offset copies of the line make it look thicker
        for (int i = 0; i < 4;i++) {
            offset += 0.0025;
            // Each pass adds seven segments of two vertices each: the direct one, then copies
            // shifted by plus and minus offset on x, z and y. Four passes give 28 segments and 56
            // vertices, and the direct segment is repeated in every pass.
            buffer.m_5483_(start.m_252807_().m_7096_(), start.m_252807_().m_7098_(), start.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
            buffer.m_5483_(end.m_252807_().m_7096_(), end.m_252807_().m_7098_(), end.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();

            buffer.m_5483_(start.m_252807_().m_7096_() + offset, start.m_252807_().m_7098_(), start.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
            buffer.m_5483_(end.m_252807_().m_7096_() + offset, end.m_252807_().m_7098_(), end.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();

            buffer.m_5483_(start.m_252807_().m_7096_() - offset, start.m_252807_().m_7098_(), start.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
            buffer.m_5483_(end.m_252807_().m_7096_() - offset, end.m_252807_().m_7098_(), end.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();

            buffer.m_5483_(start.m_252807_().m_7096_(), start.m_252807_().m_7098_(), start.m_252807_().m_7094_() + offset).m_85950_(red, green, blue, alpha).m_5752_();
            buffer.m_5483_(end.m_252807_().m_7096_(), end.m_252807_().m_7098_(), end.m_252807_().m_7094_() + offset ).m_85950_(red, green, blue, alpha).m_5752_();

            buffer.m_5483_(start.m_252807_().m_7096_(), start.m_252807_().m_7098_(), start.m_252807_().m_7094_() - offset).m_85950_(red, green, blue, alpha).m_5752_();
            buffer.m_5483_(end.m_252807_().m_7096_(), end.m_252807_().m_7098_(), end.m_252807_().m_7094_() - offset).m_85950_(red, green, blue, alpha).m_5752_();

            buffer.m_5483_(start.m_252807_().m_7096_(), start.m_252807_().m_7098_() + offset, start.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
            buffer.m_5483_(end.m_252807_().m_7096_(), end.m_252807_().m_7098_() + offset, end.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();

            buffer.m_5483_(start.m_252807_().m_7096_(), start.m_252807_().m_7098_() - offset, start.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
            buffer.m_5483_(end.m_252807_().m_7096_(), end.m_252807_().m_7098_() - offset, end.m_252807_().m_7094_()).m_85950_(red, green, blue, alpha).m_5752_();
        }

        // The finished builder contents go to the vertex buffer before the pose is touched. LINES
        // mode takes vertices in pairs, so each start vertex must be followed by its end.
        vertexBuffer.m_85921_();
        vertexBuffer.m_231221_(buffer.m_231175_());

        // The event's pose stack is used here, not the matrices argument.
        PoseStack matrix = event.getPoseStack();
        matrix.m_85836_();
        // The vertices above are in absolute block coordinates, so the negated view coordinates
        // are applied to the pose before drawing.
        matrix.m_85837_(-view.f_82479_, -view.f_82480_, -view.f_82481_);

        ShaderInstance shader = GameRenderer.m_172757_();
        // The shader fetched just above is passed in directly, together with the event's
        // projection matrix.
        vertexBuffer.m_253207_(matrix.m_85850_().m_252922_(), event.getProjectionMatrix(), shader);

        RenderSystem.setShader(GameRenderer::m_172757_);

        matrix.m_85849_();

        VertexBuffer.m_85931_();
        buffer.m_85729_();

        matrix.m_85851_();
        shader.m_173362_();
        vertexBuffer.close();
    }

    /**
     * Appends only when no entry has the same (start_pos, end_pos), so a repeat call with a new
     * colour is ignored and the first colour stays. The equality check compares both positions in
     * order, so (a, b) and (b, a) can both be stored.
     */
    public static void add_line(BlockPos start_pos, BlockPos end_pos, float[] color) {
        List<Pair<BlockPos, BlockPos>> start_to_end_array = new ArrayList<>();
        for (int i = 0; i < start_to_end.size();i++) {
            start_to_end_array.add(start_to_end.get(i).getFirst());
        }
        if (!start_to_end_array.contains(new Pair<>(start_pos, end_pos))) {
            start_to_end.add(new Pair<>(new Pair<>(start_pos, end_pos), color));
        }
    }

    public static void remove_line(BlockPos start_pos, BlockPos end_pos) {
        Pair<BlockPos, BlockPos> endpoints = new Pair<>(start_pos, end_pos);
        // Removes every entry with exactly these ordered endpoints, whatever its colour.
        start_to_end.removeIf(line -> endpoints.equals(line.getFirst()));
    }

    public static void remove_all_on_line_way(BlockPos to_remove_pos) {
        // Looping over a snapshot array lets entries be removed from start_to_end inside the loop
        // without disturbing the iteration.
        Object[] start_to_end_array = start_to_end.toArray();
        for (Object o : start_to_end_array) {
            Pair<Pair<BlockPos, BlockPos>, float[]> line = (Pair<Pair<BlockPos, BlockPos>, float[]>) o;
            // Matches lines with exactly one endpoint at to_remove_pos. For position P, (P, Q) and
            // (Q, P) are removed, while (P, P) fails both halves and stays.
            if (line.getFirst().getFirst().equals(to_remove_pos) && !line.getFirst().getSecond().equals(to_remove_pos) ||
                    line.getFirst().getSecond().equals(to_remove_pos) && !line.getFirst().getFirst().equals(to_remove_pos)) {
                BlockPos startPos = line.getFirst().getFirst();
                BlockPos endPos = line.getFirst().getSecond();

                if (startPos.equals(to_remove_pos)) {
                    try {
                        start_to_end.remove(line);
                    } catch (Exception ignored) {

                    }
                } else if (endPos.equals(to_remove_pos)) {
                    try {
                        start_to_end.remove(line);
                    } catch (Exception ignored) {

                    }
                }
            }
        }
    }

    /**
     * Only broadcasts; unlike addLine, this leaves the local start_to_end unchanged.
     */
    public static void sendLineToClients(BlockPos start, BlockPos end,
                                         float red, float green, float blue, float alpha) {
        LinePacket packet = new LinePacket(start, end, red, green, blue, alpha);
        ModPackets.INSTANCE.send(PacketDistributor.ALL.noArg(), packet);
    }

    public static void addLine(BlockPos start, BlockPos end,
                              float red_, float green_, float blue_, float alpha_) {

        // Packs the four floats into the array that add_line stores.
        float[] color = {red_, green_, blue_, alpha_};
        add_line(start, end, color);

        // The packet is sent even when add_line skipped the line as a duplicate.
        ModPackets.INSTANCE.send(PacketDistributor.ALL.noArg(),
                new LinePacket(start, end, red_, green_, blue_, alpha_));
    }

    public static void removeLinesAtPosition(BlockPos pos) {
        // Local removal uses the one-endpoint rule above, and clients receive only the position.
        remove_all_on_line_way(pos);
        ModPackets.INSTANCE.send(PacketDistributor.ALL.noArg(), new RemoveLinePacket(pos));
    }
}
