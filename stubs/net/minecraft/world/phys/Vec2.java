// Stand-in for Minecraft: float 2D vector.
package net.minecraft.world.phys;

public class Vec2 {
    public static final Vec2 ZERO = new Vec2(0, 0);
    public final float x, y;

    public Vec2(float x, float y) { this.x = x; this.y = y; }

    public float length() { return (float) Math.sqrt(x * x + y * y); }
    public float lengthSquared() { return x * x + y * y; }
    public float distanceToSqr(Vec2 v) { float a = v.x - x, b = v.y - y; return a * a + b * b; }
}
