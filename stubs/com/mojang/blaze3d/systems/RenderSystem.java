// Stand-in for Minecraft: render state setters; shader, colour and fog state are kept, nothing is drawn.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.shaders.FogShape;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    private static final float[] shaderColor = {1, 1, 1, 1};
    private static final float[] shaderFogColor = {0, 0, 0, 0};
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];
    private static float shaderFogStart, shaderFogEnd = 1;
    private static FogShape shaderFogShape = FogShape.SPHERE;
    private static ShaderInstance shader;

    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }

    /**
     * Only the location is stored here. Minecraft's RenderSystem looks the texture up through the
     * texture manager and keeps its id.
     */
    public static void setShaderTexture(int unit, ResourceLocation texture) { shaderTextures[unit] = texture; }

    public static void setShaderColor(float r, float g, float b, float a) { set(shaderColor, r, g, b, a); }

    public static void setShaderFogColor(float r, float g, float b, float a) { set(shaderFogColor, r, g, b, a); }

    public static float[] getShaderFogColor() { return shaderFogColor; }

    public static void setShaderFogStart(float start) { shaderFogStart = start; }

    public static float getShaderFogStart() { return shaderFogStart; }

    public static void setShaderFogEnd(float end) { shaderFogEnd = end; }

    public static float getShaderFogEnd() { return shaderFogEnd; }

    public static void setShaderFogShape(FogShape shape) { shaderFogShape = shape; }

    public static FogShape getShaderFogShape() { return shaderFogShape; }

    private static void set(float[] a, float r, float g, float b, float al) { a[0] = r; a[1] = g; a[2] = b; a[3] = al; }
}
