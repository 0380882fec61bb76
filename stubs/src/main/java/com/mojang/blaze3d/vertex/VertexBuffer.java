// Stand-in for Minecraft 1.20.1 (not the real game): an uploaded vertex batch; each draw is recorded in DRAWS.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.ShaderInstance;
import org.joml.Matrix4f;

public class VertexBuffer implements AutoCloseable {
    /** Every draw made by any vertex buffer, in order. */
    public static final List<Draw> DRAWS = new ArrayList<>();
    /** The bound buffer, or null. */
    public static VertexBuffer bound;

    public final Usage usage;
    public BufferBuilder.RenderedBuffer uploaded;
    public boolean closed;

    public VertexBuffer(Usage usage) {
        this.usage = usage;
    }

    /** Binds this buffer. */
    public void m_85921_() {
        bound = this;
    }

    /** Uploads a finished batch. */
    public void m_231221_(BufferBuilder.RenderedBuffer buffer) {
        if (closed) throw new IllegalStateException("Buffer closed");
        this.uploaded = buffer;
    }

    /** Draws the uploaded batch: records it with copies of the matrices. */
    public void m_253207_(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) {
        if (uploaded == null) throw new IllegalStateException("Nothing uploaded");
        DRAWS.add(new Draw(uploaded.mode, uploaded.vertices, new Matrix4f(modelView),
                projection == null ? null : new Matrix4f(projection), shader));
    }

    /** Unbinds any buffer. */
    public static void m_85931_() {
        bound = null;
    }

    @Override
    public void close() {
        closed = true;
        if (bound == this) bound = null;
    }

    public enum Usage { STATIC, DYNAMIC }

    /** One recorded draw: the vertices (as given, before the model-view matrix) and the matrices. */
    public record Draw(VertexFormat.Mode mode, List<RecordedVertex> vertices, Matrix4f modelView, Matrix4f projection,
                       ShaderInstance shader) {
    }
}
