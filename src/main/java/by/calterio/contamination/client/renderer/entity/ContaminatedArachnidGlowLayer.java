/*
 * Draws a glowing overlay on the contaminated arachnid after its GeckoLib model has been rendered.
 * On each pass the base layer behaviour runs first. Then the owning renderer redraws the same
 * baked model with this layer's texture under the eyes render type, so the glow comes only from
 * that texture.
 */
package by.calterio.contamination.client.renderer.entity;

import by.calterio.contamination.entity.ContaminatedArachnid;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class ContaminatedArachnidGlowLayer extends GeoRenderLayer<ContaminatedArachnid> {

    ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("contamination", "textures/entity/contaminated_arachnid_glow.png");

    public ContaminatedArachnidGlowLayer(GeoRenderer<ContaminatedArachnid> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStack, ContaminatedArachnid animatable, BakedGeoModel bakedModel, @Nullable RenderType renderType, MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        super.render(poseStack, animatable, bakedModel, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        // The incoming renderType and buffer are not used for the glow. A fresh eyes-type buffer
        // is fetched instead, and colour -1 is opaque white, which leaves the texture colours
        // untinted.
        this.getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, RenderType.eyes(texture), bufferSource.getBuffer(RenderType.eyes(texture)), partialTick, packedLight, packedOverlay, -1);
    }
}
