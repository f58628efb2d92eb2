/*
 * Gives the prime spreader bloom a glow overlay. After the base layer call, the owning GeckoLib
 * renderer redraws the whole baked model with the bloom glow texture under the eyes render type,
 * so only the painted parts of that texture appear lit.
 */
package by.calterio.contamination.client.renderer.entity;

import by.calterio.contamination.entity.PrimeSpreaderBloom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class PrimeSpreaderBloomGlowLayer extends GeoRenderLayer<PrimeSpreaderBloom> {

    ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("contamination", "textures/entity/prime_spreader_bloom_glow.png");

    public PrimeSpreaderBloomGlowLayer(GeoRenderer<PrimeSpreaderBloom> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStack, PrimeSpreaderBloom animatable, BakedGeoModel bakedModel, @Nullable RenderType renderType, MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        super.render(poseStack, animatable, bakedModel, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        // The glow is written to a freshly fetched eyes-type buffer, ignoring the renderType and
        // buffer passed in. Colour -1 is opaque white, so the texture shows unchanged.
        this.getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, RenderType.eyes(texture), bufferSource.getBuffer(RenderType.eyes(texture)), partialTick, packedLight, packedOverlay, -1);
    }
}
