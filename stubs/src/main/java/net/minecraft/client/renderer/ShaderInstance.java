// Stand-in for Minecraft 1.20.1 (not the real game): a named shader; apply/clear are only counted.
package net.minecraft.client.renderer;

public class ShaderInstance {
    private final String name;
    public int applied;
    public int cleared;

    public ShaderInstance(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void apply() {
        applied++;
    }

    /** Unbinds the shader after a draw. */
    public void m_173362_() {
        cleared++;
    }

    @Override
    public String toString() {
        return "ShaderInstance[" + name + "]";
    }
}
