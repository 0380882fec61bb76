// Stand-in for Minecraft 1.20.1 (not the real game): small math helpers.
package net.minecraft.util;

public class Mth {
    public static final float f_13994_ = (float) Math.PI;
    public static final float PI = (float) Math.PI;

    /** floor(double). */
    public static int m_14107_(double v) { return (int) Math.floor(v); }
    /** floor(float). */
    public static int m_14143_(float v) { return (int) Math.floor(v); }
    /** ceil(double). */
    public static int m_14165_(double v) { return (int) Math.ceil(v); }
    /** ceil(float). */
    public static int m_14167_(float v) { return (int) Math.ceil(v); }
    /** clamp(int). */
    public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    /** clamp(float). */
    public static float m_14036_(float v, float min, float max) { return Math.min(Math.max(v, min), max); }
    /** clamp(double). */
    public static double m_14008_(double v, double min, double max) { return Math.min(Math.max(v, min), max); }
    /** sin. */
    public static float m_14031_(float v) { return (float) Math.sin(v); }
    /** cos. */
    public static float m_14089_(float v) { return (float) Math.cos(v); }
    /** sqrt. */
    public static float m_14116_(float v) { return (float) Math.sqrt(v); }
    /** abs(float). */
    public static float m_14154_(float v) { return Math.abs(v); }
    /** abs(int). */
    public static int m_14040_(int v) { return Math.abs(v); }
    /** lerp(float). */
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
    /** lerp(double). */
    public static double m_14139_(double t, double a, double b) { return a + t * (b - a); }
    /** square(double). */
    public static double m_144952_(double v) { return v * v; }
    /** wrapDegrees(float). */
    public static float m_14177_(float deg) {
        float f = deg % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }
    /** color(r, g, b). */
    public static int m_14159_(int r, int g, int b) { return (r << 16) | (g << 8) | b; }
}
