// Stand-in for NeoForge: camera-related render events; RenderFog lets a listener replace the fog distances and shape.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.shaders.FogShape;
import net.minecraft.client.Camera;
import net.minecraft.client.renderer.FogRenderer;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class ViewportEvent extends Event {
    /**
     * Camera and partial tick have no getters here, unlike NeoForge, which offers getCamera() and
     * getPartialTick().
     */
    private final Camera camera;
    private final double partialTick;

    public ViewportEvent(Camera camera, double partialTick) {
        this.camera = camera;
        this.partialTick = partialTick;
    }

    public static class RenderFog extends ViewportEvent implements ICancellableEvent {
        /**
         * No getter returns the mode here, unlike NeoForge's getMode().
         */
        private final FogRenderer.FogMode mode;
        private float farPlaneDistance, nearPlaneDistance;
        private FogShape fogShape;

        public RenderFog(FogRenderer.FogMode mode, Camera camera, float partialTick, float nearPlaneDistance, float farPlaneDistance, FogShape fogShape) {
            super(camera, partialTick);
            this.mode = mode;
            this.nearPlaneDistance = nearPlaneDistance;
            this.farPlaneDistance = farPlaneDistance;
            this.fogShape = fogShape;
        }

        public float getFarPlaneDistance() { return farPlaneDistance; }

        public float getNearPlaneDistance() { return nearPlaneDistance; }

        public FogShape getFogShape() { return fogShape; }

        public void setFarPlaneDistance(float distance) { farPlaneDistance = distance; }

        public void setNearPlaneDistance(float distance) { nearPlaneDistance = distance; }

        public void setFogShape(FogShape shape) { fogShape = shape; }
    }
}
