// Stand-in for Minecraft 1.20.1 (not the real game): render state calls are recorded, nothing is drawn.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;

public final class RenderSystem {
    /** Every call, as text (e.g. "lineWidth 5.0", "enableBlend"), in order. */
    public static final List<String> CALLS = new ArrayList<>();
    /** Current state, as last set. */
    public static float lineWidth = 1.0F;
    public static boolean blend = false;
    public static boolean depthTest = false;
    public static final float[] shaderColor = {1, 1, 1, 1};
    public static ShaderInstance shader;
    public static final Map<Integer, ResourceLocation> shaderTextures = new HashMap<>();
    public static Matrix4f projectionMatrix = new Matrix4f();
    private static Matrix4f savedProjectionMatrix = new Matrix4f();

    private RenderSystem() {
    }

    /** Clears the recorded calls and resets the state. */
    public static void reset() {
        CALLS.clear();
        lineWidth = 1.0F;
        blend = false;
        depthTest = false;
        shaderColor[0] = shaderColor[1] = shaderColor[2] = shaderColor[3] = 1;
        shader = null;
        shaderTextures.clear();
        projectionMatrix = new Matrix4f();
        savedProjectionMatrix = new Matrix4f();
    }

    public static void lineWidth(float width) {
        lineWidth = width;
        CALLS.add("lineWidth " + width);
    }

    public static void enableBlend() {
        blend = true;
        CALLS.add("enableBlend");
    }

    public static void disableBlend() {
        blend = false;
        CALLS.add("disableBlend");
    }

    /**
     * In this stub the call is only recorded. In Minecraft it also sets the blend function to
     * source alpha, one minus source alpha, one, zero.
     */
    public static void defaultBlendFunc() {
        CALLS.add("defaultBlendFunc");
    }

    public static void enableDepthTest() {
        depthTest = true;
        CALLS.add("enableDepthTest");
    }

    public static void disableDepthTest() {
        depthTest = false;
        CALLS.add("disableDepthTest");
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
        CALLS.add("setShader " + shader);
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
        CALLS.add("setShaderColor " + r + " " + g + " " + b + " " + a);
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        shaderTextures.put(unit, texture);
        CALLS.add("setShaderTexture " + unit + " " + texture);
    }

    /**
     * This stub ignores the sorting argument. Minecraft also stores it, and its backup and restore
     * calls save and return it together with the matrix.
     */
    public static void setProjectionMatrix(Matrix4f matrix, Object sorting) {
        projectionMatrix = new Matrix4f(matrix);
        CALLS.add("setProjectionMatrix");
    }

    public static void backupProjectionMatrix() {
        savedProjectionMatrix = projectionMatrix;
        CALLS.add("backupProjectionMatrix");
    }

    public static void restoreProjectionMatrix() {
        projectionMatrix = savedProjectionMatrix;
        CALLS.add("restoreProjectionMatrix");
    }
}
