// Stand-in for Minecraft 1.20.1 (not the real game): a vertex consumer that records its vertices in a public list.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    /** Vertices ended since the last begin, end or clear. */
    public final List<RecordedVertex> vertices = new ArrayList<>();
    public VertexFormat.Mode mode;
    public VertexFormat format;
    public boolean building;

    private boolean pending;
    private double x, y, z;
    private float r = 1, g = 1, b = 1, a = 1;

    public BufferBuilder() {
    }

    public BufferBuilder(int capacity) {
    }

    /** Begins a batch of vertices in a mode and format. */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) throw new IllegalStateException("Already building!");
        this.mode = mode;
        this.format = format;
        this.building = true;
        vertices.clear();
    }

    /** Ends the batch and hands its vertices over. */
    public RenderedBuffer m_231175_() {
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
        RenderedBuffer out = new RenderedBuffer(mode, format, List.copyOf(vertices));
        vertices.clear();
        return out;
    }

    /** Clears the builder. */
    public void m_85729_() {
        vertices.clear();
        pending = false;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.r = this.g = this.b = this.a = 1;
        this.pending = true;
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        return this;
    }

    @Override
    public void m_5752_() {
        if (!pending) throw new IllegalStateException("No vertex started");
        vertices.add(new RecordedVertex(x, y, z, r, g, b, a));
        pending = false;
    }

    /** A finished batch: mode, format and vertices. */
    public static final class RenderedBuffer {
        public final VertexFormat.Mode mode;
        public final VertexFormat format;
        public final List<RecordedVertex> vertices;

        public RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, List<RecordedVertex> vertices) {
            this.mode = mode;
            this.format = format;
            this.vertices = vertices;
        }
    }
}
