/*
 * Builds and caches the mod's custom render types. noCullEyes returns one RenderType per texture,
 * created on the first request and reused from a HashMap keyed by texture afterwards.
 */
package by.calterio.contamination.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * Holder for the mod's render types; it extends RenderType only to reach its protected builders.
 */
public class ModRenderTypes extends RenderType {
    /**
     * Vanilla eyes (additive, full-bright, no depth write) with back faces drawn, one per texture.
     */
    private static final Map<ResourceLocation, RenderType> NO_CULL_EYES = new HashMap<>();

    private ModRenderTypes(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
    }

    public static RenderType noCullEyes(ResourceLocation texture) {
        // Each texture is built once on first use; its texture is sampled without blur or mipmaps,
        // the buffer is 1536 bytes and sorted on upload, the type does not affect crumbling, and
        // createCompositeState(false) gives it no outline pass.
        return NO_CULL_EYES.computeIfAbsent(texture, t -> create("no_cull_eyes",
                DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 1536, false, true,
                CompositeState.builder()
                        .setShaderState(RENDERTYPE_EYES_SHADER)
                        .setTextureState(new TextureStateShard(t, false, false))
                        .setTransparencyState(ADDITIVE_TRANSPARENCY)
                        .setCullState(NO_CULL)
                        .setWriteMaskState(COLOR_WRITE)
                        .createCompositeState(false)));
    }
}
