/*
 * Gives the spewer a glow overlay. After the base layer call, the owning GeckoLib renderer redraws
 * the same baked model with the spewer glow texture under the eyes render type, so only the
 * textured areas appear lit.
 */
package by.calterio.contamination.client.renderer.entity;

import by.calterio.contamination.entity.Spewer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class SpewerGlowLayer extends GeoRenderLayer<Spewer> {

    ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("contamination", "textures/entity/spewer_glow.png");
    public SpewerGlowLayer(GeoRenderer<Spewer> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStack, Spewer animatable, BakedGeoModel bakedModel, @Nullable RenderType renderType, MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        super.render(poseStack, animatable, bakedModel, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        // The glow pass fetches its own eyes-type buffer instead of using the incoming renderType
        // or buffer. Colour -1 is opaque white, so there is no tint.
        this.getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, RenderType.eyes(texture), bufferSource.getBuffer(RenderType.eyes(texture)), partialTick, packedLight, packedOverlay, -1);
    }
}
