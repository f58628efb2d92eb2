/*
 * Adds an emissive pass to the hugger's GeckoLib model. After the base layer call, the owning
 * renderer redraws the same baked model with the hugger glow texture under the eyes render type,
 * so only the textured parts stand out.
 */
package by.calterio.contamination.client.renderer.entity;

import by.calterio.contamination.entity.Hugger;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class HuggerGlowLayer extends GeoRenderLayer<Hugger> {

    ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("contamination", "textures/entity/hugger_glow.png");

    public HuggerGlowLayer(GeoRenderer<Hugger> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStack, Hugger animatable, BakedGeoModel bakedModel, @Nullable RenderType renderType, MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        super.render(poseStack, animatable, bakedModel, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        // The glow uses its own eyes-type buffer rather than the passed-in renderType or buffer,
        // and colour -1 means opaque white, so there is no tint.
        this.getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, RenderType.eyes(texture), bufferSource.getBuffer(RenderType.eyes(texture)), partialTick, packedLight, packedOverlay, -1);
    }
}
