// Stand-in for Minecraft: named render state pieces a render type is composed of (no GL state is touched).
package net.minecraft.client.renderer;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    protected final String name;

    /**
     * setupState and clearState are dropped; Minecraft keeps them and runs them when the state is
     * set up or cleared.
     */
    public RenderStateShard(String name, Runnable setupState, Runnable clearState) { this.name = name; }

    @Override
    public String toString() { return name; }

    protected static final ShaderStateShard RENDERTYPE_EYES_SHADER = new ShaderStateShard(GameRenderer::getRendertypeEyesShader);
    protected static final ShaderStateShard RENDERTYPE_ENTITY_CUTOUT_NO_CULL_SHADER = new ShaderStateShard(GameRenderer::getRendertypeEntityCutoutNoCullShader);
    protected static final ShaderStateShard RENDERTYPE_CUTOUT_SHADER = new ShaderStateShard(GameRenderer::getRendertypeCutoutShader);
    /**
     * Both transparency shards have empty actions here; Minecraft's turn blending off or set
     * additive blending.
     */
    protected static final TransparencyStateShard NO_TRANSPARENCY = new TransparencyStateShard("no_transparency", () -> {}, () -> {});
    protected static final TransparencyStateShard ADDITIVE_TRANSPARENCY = new TransparencyStateShard("additive_transparency", () -> {}, () -> {});
    protected static final TextureStateShard BLOCK_SHEET = new TextureStateShard(ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png"), false, false);
    protected static final CullStateShard NO_CULL = new CullStateShard(false);
    protected static final LightmapStateShard LIGHTMAP = new LightmapStateShard(true);
    protected static final OverlayStateShard OVERLAY = new OverlayStateShard(true);
    protected static final WriteMaskStateShard COLOR_WRITE = new WriteMaskStateShard(true, false);

    public static class ShaderStateShard extends RenderStateShard {
        private final Supplier<ShaderInstance> shader;

        public ShaderStateShard(Supplier<ShaderInstance> shader) { super("shader", () -> {}, () -> {}); this.shader = shader; }

        @Override
        public String toString() { return name + "[" + shader.get() + "]"; }
    }

    public static class EmptyTextureStateShard extends RenderStateShard {
        public EmptyTextureStateShard() { super("texture", () -> {}, () -> {}); }
    }

    public static class TextureStateShard extends EmptyTextureStateShard {
        private final ResourceLocation texture;

        /**
         * blur and mipmap are ignored; Minecraft binds the texture with those settings on setup.
         */
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) { this.texture = texture; }

        @Override
        public String toString() { return name + "[" + texture + "]"; }
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name, Runnable setup, Runnable clear) { super(name, setup, clear); }
    }

    public static class BooleanStateShard extends RenderStateShard {
        protected final boolean enabled;

        public BooleanStateShard(String name, Runnable setup, Runnable clear, boolean enabled) { super(name, setup, clear); this.enabled = enabled; }

        @Override
        public String toString() { return name + "[" + enabled + "]"; }
    }

    public static class CullStateShard extends BooleanStateShard {
        public CullStateShard(boolean cull) { super("cull", () -> {}, () -> {}, cull); }
    }

    public static class LightmapStateShard extends BooleanStateShard {
        public LightmapStateShard(boolean lightmap) { super("lightmap", () -> {}, () -> {}, lightmap); }
    }

    public static class OverlayStateShard extends BooleanStateShard {
        public OverlayStateShard(boolean overlay) { super("overlay", () -> {}, () -> {}, overlay); }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        public WriteMaskStateShard(boolean color, boolean depth) { super("write_mask_state[color=" + color + ", depth=" + depth + "]", () -> {}, () -> {}); }
    }
}
