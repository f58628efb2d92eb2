// Stand-in for Minecraft: view frustum test over joml's FrustumIntersection.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;
import org.joml.FrustumIntersection;

public class Frustum {
    private final FrustumIntersection intersection = new FrustumIntersection();
    /**
     * Nothing here sets these offsets or the frustum matrix, unlike the game's constructor and
     * prepare().
     */
    private double camX, camY, camZ;

    public boolean isVisible(AABB box) {
        return intersection.testAab((float) (box.minX - camX), (float) (box.minY - camY), (float) (box.minZ - camZ),
                (float) (box.maxX - camX), (float) (box.maxY - camY), (float) (box.maxZ - camZ));
    }
}
