// Stand-in for Minecraft 1.20.1 (not the real game): the camera and its position.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);

    /** The camera's world position. */
    public Vec3 m_90583_() {
        return position;
    }
}
