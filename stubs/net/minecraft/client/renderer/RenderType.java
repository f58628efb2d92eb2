// Stand-in for Minecraft: named render types built from state shards; one instance per texture, as the game memoises them.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderType extends RenderStateShard {
    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final int bufferSize;

    /**
     * affectsCrumbling and sortOnUpload are dropped here; Minecraft keeps both.
     */
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
    }

    private static final RenderType CUTOUT = create("cutout", DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS, 786432, true, false,
            CompositeState.builder().setLightmapState(LIGHTMAP).setShaderState(RENDERTYPE_CUTOUT_SHADER).setTextureState(BLOCK_SHEET).createCompositeState(true));
    private static final Map<ResourceLocation, RenderType> EYES = new HashMap<>();
    private static final Map<ResourceLocation, RenderType> ENTITY_CUTOUT_NO_CULL = new HashMap<>();

    /**
     * The composite state is empty here; Minecraft's lines type also sets a shader, line width,
     * layering, transparency, output target, write mask and no culling.
     */
    private static final RenderType LINES = create("lines", DefaultVertexFormat.POSITION_COLOR_NORMAL, VertexFormat.Mode.LINES, 1536,
            CompositeState.builder().createCompositeState(false));

    public static RenderType lines() { return LINES; }

    public static RenderType cutout() { return CUTOUT; }

    public static RenderType eyes(ResourceLocation texture) {
        return EYES.computeIfAbsent(texture, t -> create("eyes", DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 1536, false, true,
                CompositeState.builder().setShaderState(RENDERTYPE_EYES_SHADER).setTextureState(new TextureStateShard(t, false, false))
                        .setTransparencyState(ADDITIVE_TRANSPARENCY).setWriteMaskState(COLOR_WRITE).createCompositeState(false)));
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return ENTITY_CUTOUT_NO_CULL.computeIfAbsent(texture, t -> create("entity_cutout_no_cull", DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 1536, true, false,
                CompositeState.builder().setShaderState(RENDERTYPE_ENTITY_CUTOUT_NO_CULL_SHADER).setTextureState(new TextureStateShard(t, false, false))
                        .setTransparencyState(NO_TRANSPARENCY).setCullState(NO_CULL).setLightmapState(LIGHTMAP).setOverlayState(OVERLAY).createCompositeState(true)));
    }

    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, CompositeState state) {
        return create(name, format, mode, bufferSize, false, false, state);
    }

    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    static final class CompositeRenderType extends RenderType {
        private final CompositeState state;

        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int size, boolean crumbling, boolean sort, CompositeState state) {
            super(name, format, mode, size, crumbling, sort, () -> {}, () -> {});
            this.state = state;
        }

        @Override
        public String toString() { return "RenderType[" + name + ":" + state + "]"; }
    }

    public static final class CompositeState {
        private final List<RenderStateShard> states;
        private final boolean outline;

        CompositeState(List<RenderStateShard> states, boolean outline) { this.states = states; this.outline = outline; }

        public static CompositeStateBuilder builder() { return new CompositeStateBuilder(); }

        @Override
        public String toString() { return "CompositeState[" + states + ", outline=" + outline + "]"; }

        public static class CompositeStateBuilder {
            private final List<RenderStateShard> states = new ArrayList<>();

            private CompositeStateBuilder add(RenderStateShard s) { states.add(s); return this; }

            public CompositeStateBuilder setTextureState(EmptyTextureStateShard s) { return add(s); }

            public CompositeStateBuilder setShaderState(ShaderStateShard s) { return add(s); }

            public CompositeStateBuilder setTransparencyState(TransparencyStateShard s) { return add(s); }

            public CompositeStateBuilder setCullState(CullStateShard s) { return add(s); }

            public CompositeStateBuilder setLightmapState(LightmapStateShard s) { return add(s); }

            public CompositeStateBuilder setOverlayState(OverlayStateShard s) { return add(s); }

            public CompositeStateBuilder setWriteMaskState(WriteMaskStateShard s) { return add(s); }

            /**
             * Only the shards that were set are kept, in call order, and a second call for the
             * same slot adds rather than replaces; Minecraft's builder fills each unset slot with
             * a default shard and lists all slots in a fixed order.
             */
            public CompositeState createCompositeState(boolean outline) { return new CompositeState(List.copyOf(states), outline); }
        }
    }
}
