// Stand-in for Minecraft 1.20.1 (not the real game): the sprites a particle type may show.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    /** The sprite for a particle's age out of its lifetime. */
    TextureAtlasSprite m_5819_(int age, int lifetime);

    /** A random sprite. */
    TextureAtlasSprite m_213979_(RandomSource random);
}
