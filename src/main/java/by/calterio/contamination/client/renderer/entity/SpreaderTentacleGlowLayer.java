/*
 * Gives the spreader tentacle a glow overlay. After the base layer call, the pose is scaled down
 * and the owning GeckoLib renderer redraws the baked model with the tentacle glow texture under
 * the eyes render type.
 */
package by.calterio.contamination.client.renderer.entity;

import by.calterio.contamination.entity.SpreaderTenticle;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class SpreaderTentacleGlowLayer extends GeoRenderLayer<SpreaderTenticle> {

    ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("contamination", "textures/entity/spreader_tenticle_glow.png");
    public SpreaderTentacleGlowLayer(GeoRenderer<SpreaderTenticle> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStack, SpreaderTenticle animatable, BakedGeoModel bakedModel, @Nullable RenderType renderType, MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {

        super.render(poseStack, animatable, bakedModel, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        // Scaling by 0.5 after the base pass halves the glow model around the current origin. For
        // example, a bone 3 blocks out is drawn 1.5 blocks out. The glow then goes into a freshly
        // fetched eyes-type buffer, and colour -1 leaves the texture untinted.
        poseStack.scale(0.5f,0.5f,0.5f);
        this.getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, RenderType.eyes(texture), bufferSource.getBuffer(RenderType.eyes(texture)), partialTick, packedLight, packedOverlay, -1);
    }
}
