/*
 * Draws the basic heavy battery's GeckoLib model a second time with a glow texture over the normal
 * model. The pass runs each frame the owning renderer draws the block, with that frame's pose,
 * light and overlay.
 */
package by.calterio.contamination.client.renderer;

import by.calterio.contamination.block.BasicHeavyBatteryBlockEntity;
import by.calterio.contamination.client.ModRenderTypes;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class BasicBatteryGlowLayer extends GeoRenderLayer<BasicHeavyBatteryBlockEntity> {
    /**
     * Glow texture location. It is used both to build the render type and to fetch the matching
     * buffer from the buffer source.
     */
    ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("contamination", "textures/block/basic_heavy_battery_glow.png");

    public BasicBatteryGlowLayer(GeoRenderer<BasicHeavyBatteryBlockEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStack, BasicHeavyBatteryBlockEntity animatable, BakedGeoModel bakedModel, @Nullable RenderType renderType, MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay)
    {
        // The base layer call comes before the glow pass.
        super.render(poseStack, animatable, bakedModel, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);

        // Redraws the full baked model through ModRenderTypes.noCullEyes with the glow texture.
        // The colour -1 sets all ARGB bits, so the texture is not tinted.
        getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, ModRenderTypes.noCullEyes(this.texture), bufferSource.getBuffer(ModRenderTypes.noCullEyes(this.texture)), partialTick, packedLight, packedOverlay, -1);
    }
}
