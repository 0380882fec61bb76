// Stand-in for Minecraft 1.20.1 (not the real game): only carries the camera.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Camera;

public class EntityRenderDispatcher {
    /** The camera (the game renderer's main camera). */
    public Camera f_114358_;

    public EntityRenderDispatcher(Camera camera) {
        this.f_114358_ = camera;
    }
}
