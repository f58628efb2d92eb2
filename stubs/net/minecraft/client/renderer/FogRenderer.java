// Stand-in for Minecraft: works out the fog for a frame, posts NeoForge's RenderFog event and applies the result to RenderSystem.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.Camera;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

public class FogRenderer {
    public enum FogMode { FOG_SKY, FOG_TERRAIN }

    /**
     * Only plain distance fog is set here; Minecraft also handles fluids, blindness, darkness and
     * thick fog, and shapes sky fog as a sphere.
     */
    public static void setupFog(Camera camera, FogMode fogMode, float farPlaneDistance, boolean shouldCreateFog, float partialTick) {
        float start = fogMode == FogMode.FOG_SKY ? 0.0F : farPlaneDistance - Math.max(4.0F, Math.min(64.0F, farPlaneDistance / 10.0F));
        ViewportEvent.RenderFog event = new ViewportEvent.RenderFog(fogMode, camera, partialTick, start, farPlaneDistance, FogShape.CYLINDER);
        NeoForge.EVENT_BUS.post(event);
        if (event.isCanceled()) {
            RenderSystem.setShaderFogStart(event.getNearPlaneDistance());
            RenderSystem.setShaderFogEnd(event.getFarPlaneDistance());
            RenderSystem.setShaderFogShape(event.getFogShape());
        } else {
            RenderSystem.setShaderFogStart(start);
            RenderSystem.setShaderFogEnd(farPlaneDistance);
            RenderSystem.setShaderFogShape(FogShape.CYLINDER);
        }
    }
}
