// Stand-in for Minecraft 1.20.1 (not the real game): holds the main camera and the built-in shaders.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    // Labelled by the getter that returns them.
    private static final ShaderInstance SHADER_172757 = new ShaderInstance("m_172757_");
    private static final ShaderInstance SHADER_172811 = new ShaderInstance("m_172811_");
    private static final ShaderInstance SHADER_172817 = new ShaderInstance("m_172817_");

    private final Camera mainCamera;

    public GameRenderer(Camera mainCamera) {
        this.mainCamera = mainCamera;
    }

    public static ShaderInstance m_172757_() {
        return SHADER_172757;
    }

    /** The position + colour shader (used for line buffers). */
    public static ShaderInstance m_172811_() {
        return SHADER_172811;
    }

    /** The textured GUI shader. */
    public static ShaderInstance m_172817_() {
        return SHADER_172817;
    }

    /** The main camera. */
    public Camera m_109153_() {
        return mainCamera;
    }
}
