// Stand-in for Minecraft 1.20.1 (not the real game): a particle showing one sprite from a sprite set.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends Particle {
    protected TextureAtlasSprite f_108321_; // sprite
    protected float f_107663_ = 0.1F; // quad size

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    protected void m_108337_(TextureAtlasSprite sprite) {
        this.f_108321_ = sprite;
    }

    /** Picks the sprite for the current age. */
    public void m_108335_(SpriteSet sprites) {
        if (!f_107220_) m_108337_(sprites.m_5819_(f_107224_, f_107225_));
    }

    @Override
    public Particle m_6569_(float scale) {
        f_107663_ *= scale;
        return this;
    }

    /** Stand-in: the sprite shown. */
    public TextureAtlasSprite getSprite() {
        return f_108321_;
    }
}
