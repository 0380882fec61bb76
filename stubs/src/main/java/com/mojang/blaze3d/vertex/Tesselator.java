// Stand-in for Minecraft 1.20.1 (not the real game): the shared buffer builder; an ended batch is recorded, not drawn.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;
import org.joml.Matrix4f;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();

    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    public BufferBuilder m_85915_() {
        return builder;
    }

    /** Ends the builder's batch and draws it with the current shader and projection (recorded in VertexBuffer.DRAWS). */
    public void m_85914_() {
        BufferBuilder.RenderedBuffer buffer = builder.m_231175_();
        VertexBuffer.DRAWS.add(new VertexBuffer.Draw(buffer.mode, buffer.vertices, new Matrix4f(),
                new Matrix4f(RenderSystem.projectionMatrix), RenderSystem.shader));
    }
}
