// Stand-in for Minecraft 1.20.1 (not the real game): a stack of joml pose matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.addLast(new Pose(new Matrix4f(), new Matrix3f()));
    }

    /** Push: a copy of the top pose. */
    public void m_85836_() {
        Pose top = stack.getLast();
        stack.addLast(new Pose(new Matrix4f(top.pose), new Matrix3f(top.normal)));
    }

    /** Pop. */
    public void m_85849_() {
        if (stack.size() <= 1) throw new IllegalStateException("Pose stack underflow");
        stack.removeLast();
    }

    /** Translate the top pose. */
    public void m_85837_(double x, double y, double z) {
        stack.getLast().pose.translate((float) x, (float) y, (float) z);
    }

    /** Scale the top pose. */
    public void m_85841_(float x, float y, float z) {
        Pose top = stack.getLast();
        top.pose.scale(x, y, z);
        if (x != 0 && y != 0 && z != 0) top.normal.scale(1 / x, 1 / y, 1 / z);
    }

    /** Rotate the top pose. */
    public void m_252781_(Quaternionf rotation) {
        Pose top = stack.getLast();
        top.pose.rotate(rotation);
        top.normal.rotate(rotation);
    }

    /** Reset the top pose to identity. */
    public void m_85851_() {
        Pose top = stack.getLast();
        top.pose.identity();
        top.normal.identity();
    }

    /** The top pose. */
    public Pose m_85850_() {
        return stack.getLast();
    }

    /** Number of poses on the stack (1 when nothing is pushed). */
    public int depth() {
        return stack.size();
    }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        /** The pose matrix (live, not a copy). */
        public Matrix4f m_252922_() {
            return pose;
        }

        /** The normal matrix (live). */
        public Matrix3f normal() {
            return normal;
        }
    }
}
