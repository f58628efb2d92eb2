/*
 * Gives the spreader a glow overlay at reduced size. After the base layer call, the pose is halved
 * and the owning GeckoLib renderer redraws the baked model with the glow texture under the eyes
 * render type.
 */
package by.calterio.contamination.client.renderer.entity;

import by.calterio.contamination.entity.Spreader;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class SpreaderGlowLayer extends GeoRenderLayer<Spreader> {

    ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("contamination", "textures/entity/prime_spreader_glow.png");

    public SpreaderGlowLayer(GeoRenderer<Spreader> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStack, Spreader animatable, BakedGeoModel bakedModel, @Nullable RenderType renderType, MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {

        super.render(poseStack, animatable, bakedModel, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        // Scaling after the base pass halves only the glow model around the current origin. For
        // example, a point 2 blocks from the origin is drawn 1 block out. The glow buffer is
        // fetched fresh, and colour -1 leaves it untinted.
        poseStack.scale(0.5f,0.5f,0.5f);
        this.getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, RenderType.eyes(texture), bufferSource.getBuffer(RenderType.eyes(texture)), partialTick, packedLight, packedOverlay, -1);
    }
}
