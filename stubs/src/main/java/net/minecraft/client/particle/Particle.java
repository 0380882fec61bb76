// Stand-in for Minecraft 1.20.1 (not the real game): a client particle with position, motion and age; ticks move it, nothing draws it.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    protected final ClientLevel f_107208_;
    protected double f_107209_, f_107210_, f_107211_; // previous x, y, z
    protected double f_107212_, f_107213_, f_107214_; // x, y, z
    protected double f_107215_, f_107216_, f_107217_; // motion x, y, z
    protected boolean f_107220_; // removed
    protected int f_107224_; // age
    protected int f_107225_ = 20; // lifetime
    protected float f_107226_; // gravity
    protected float f_172258_ = 0.98F; // friction

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        this.f_107212_ = this.f_107209_ = x;
        this.f_107213_ = this.f_107210_ = y;
        this.f_107214_ = this.f_107211_ = z;
    }

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
    }

    /** One tick: ages the particle (removing it past its lifetime) and moves it. */
    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        m_6257_(f_107215_, f_107216_, f_107217_);
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
    }

    /** Moves by an offset (no collisions here). */
    public void m_6257_(double dx, double dy, double dz) {
        f_107212_ += dx;
        f_107213_ += dy;
        f_107214_ += dz;
    }

    public abstract ParticleRenderType m_7556_();

    /** Marks the particle removed. */
    public void m_107274_() {
        f_107220_ = true;
    }

    /** True until removed. */
    public boolean m_107276_() {
        return !f_107220_;
    }

    public Particle m_6569_(float scale) {
        return this;
    }

    // Stand-in readers for tests.
    public double getX() { return f_107212_; }
    public double getY() { return f_107213_; }
    public double getZ() { return f_107214_; }
    public ClientLevel getLevel() { return f_107208_; }
}
