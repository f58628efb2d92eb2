/*
 * Draws the RE generator's glow only while it has work left. Each render first calls the base
 * layer, then checks the block entity's reLeftToProcess. When that count is positive, the model is
 * drawn again with the glow texture using the frame's pose, light and overlay.
 */
package by.calterio.contamination.client.renderer;

import by.calterio.contamination.block.REGeneratorBlockEntity;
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

public class REGeneratorGlowLayer extends GeoRenderLayer<REGeneratorBlockEntity> {
    /**
     * Glow texture location. It builds both the render type and the buffer for the second pass.
     */
    ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("contamination", "textures/block/re_generator_glow.png");

    public REGeneratorGlowLayer(GeoRenderer<REGeneratorBlockEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStack, REGeneratorBlockEntity animatable, BakedGeoModel bakedModel, @Nullable RenderType renderType, MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay)
    {
        super.render(poseStack, animatable, bakedModel, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);

        // Zero or a negative count skips the glow, so an idle generator shows only its base model.
        // For example, 5 left draws the glow and 0 does not.
        if (animatable.reLeftToProcess <= 0)
        {
            return;
        }

        // Full re-render into the ModRenderTypes.noCullEyes buffer. The colour -1 sets every ARGB
        // bit, so there is no tint.
        getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, ModRenderTypes.noCullEyes(this.texture), bufferSource.getBuffer(ModRenderTypes.noCullEyes(this.texture)), partialTick, packedLight, packedOverlay, -1);
    }
}
