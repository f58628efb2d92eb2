// Stand-in for Minecraft: the math helpers the mod and the stand-ins call.
package net.minecraft.util;

public class Mth {
    public static final float PI = (float) Math.PI;
    public static final float DEG_TO_RAD = PI / 180.0F;
    public static final float RAD_TO_DEG = 180.0F / PI;

    /**
     * Minecraft reads sin and cos from a precomputed table, so its results differ slightly from
     * these exact Math.sin and Math.cos values.
     */
    public static float sin(float a) { return (float) Math.sin(a); }
    public static float cos(float a) { return (float) Math.cos(a); }
    public static int floor(double v) { return (int) Math.floor(v); }
    public static int floor(float v) { return (int) Math.floor(v); }
    public static int ceil(double v) { return (int) Math.ceil(v); }
    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static float lerp(float t, float a, float b) { return a + t * (b - a); }
    public static double lerp(double t, double a, double b) { return a + t * (b - a); }
    public static float rotLerp(float t, float a, float b) { return a + t * wrapDegrees(b - a); }
    public static float approachDegrees(float from, float to, float step) { return from + clamp(wrapDegrees(to - from), -step, step); }
    public static double atan2(double y, double x) { return Math.atan2(y, x); }
    public static double square(double v) { return v * v; }
    public static double frac(double v) { return v - Math.floor(v); }
    public static int wrapDegrees(int a) { int r = a % 360; if (r >= 180) r -= 360; if (r < -180) r += 360; return r; }
    public static float wrapDegrees(float a) { float r = a % 360.0F; if (r >= 180.0F) r -= 360.0F; if (r < -180.0F) r += 360.0F; return r; }
    public static double wrapDegrees(double a) { double r = a % 360.0; if (r >= 180.0) r -= 360.0; if (r < -180.0) r += 360.0; return r; }
}
