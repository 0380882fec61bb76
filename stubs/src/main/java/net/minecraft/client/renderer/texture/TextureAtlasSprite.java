// Stand-in for Minecraft 1.20.1 (not the real game): a sprite known by its texture name; no pixels.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation name;
    private final boolean missing;

    public TextureAtlasSprite(ResourceLocation name, boolean missing) {
        this.name = name;
        this.missing = missing;
    }

    /** The sprite's texture name (e.g. vnk_upgradable:lightning_particle). */
    public ResourceLocation getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Sprite[" + name + (missing ? ", missing" : "") + "]";
    }
}
