// Stand-in for Minecraft: the shader suppliers render code asks for.
package net.minecraft.client.renderer;

public class GameRenderer {
    /**
     * Built once and never reloaded; Minecraft's shaders are null until resources load.
     */
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");
    private static final ShaderInstance EYES = new ShaderInstance("rendertype_eyes");
    private static final ShaderInstance ENTITY_CUTOUT_NO_CULL = new ShaderInstance("rendertype_entity_cutout_no_cull");
    private static final ShaderInstance CUTOUT = new ShaderInstance("rendertype_cutout");

    public static ShaderInstance getPositionTexShader() { return POSITION_TEX; }

    public static ShaderInstance getRendertypeEyesShader() { return EYES; }

    public static ShaderInstance getRendertypeEntityCutoutNoCullShader() { return ENTITY_CUTOUT_NO_CULL; }

    public static ShaderInstance getRendertypeCutoutShader() { return CUTOUT; }
}
