// Stand-in for Minecraft 1.20.1 (not the real game): receives vertices (position, colour) one at a time.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface VertexConsumer {
    /** Starts a vertex at a position. */
    VertexConsumer m_5483_(double x, double y, double z);

    /** Colour of the current vertex, each part 0..1. */
    VertexConsumer m_85950_(float r, float g, float b, float a);

    /** Ends the current vertex. */
    void m_5752_();

    /** Colour of the current vertex, each part 0..255. */
    default VertexConsumer color(int r, int g, int b, int a) {
        return m_85950_(r / 255f, g / 255f, b / 255f, a / 255f);
    }

    /** Starts a vertex at a position transformed by a matrix. */
    default VertexConsumer vertex(Matrix4f matrix, float x, float y, float z) {
        Vector4f v = matrix.transform(new Vector4f(x, y, z, 1.0F));
        return m_5483_(v.x(), v.y(), v.z());
    }

    /** Normal of the current vertex; not recorded. */
    default VertexConsumer normal(float x, float y, float z) {
        return this;
    }
}
