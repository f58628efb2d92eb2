/*
 * Draws the RE transmitter's glow only while the block entity is on. Each render calls the base
 * layer, reads the entity's isOn flag, and only when it is true draws the same baked model again
 * with the glow texture and the frame's pose, light and overlay.
 */
package by.calterio.contamination.client.renderer;

import by.calterio.contamination.block.RETransmitterBlockEntity;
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

public class RETransmitterGlowLayer extends GeoRenderLayer<RETransmitterBlockEntity> {
    /**
     * Glow texture location. It feeds both the render type and the buffer lookup.
     */
    ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("contamination", "textures/block/re_transmitter_glow.png");

    public RETransmitterGlowLayer(GeoRenderer<RETransmitterBlockEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStack, RETransmitterBlockEntity animatable, BakedGeoModel bakedModel, @Nullable RenderType renderType, MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay)
    {
        super.render(poseStack, animatable, bakedModel, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);

        // When isOn is false the method returns before the glow pass, leaving only the base model
        // visible.
        if (!animatable.isOn)
        {
            return;
        }

        // Re-renders the model into the ModRenderTypes.noCullEyes buffer for the glow texture. The
        // colour -1 is ARGB with all bits set, so there is no tint.
        getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, ModRenderTypes.noCullEyes(this.texture), bufferSource.getBuffer(ModRenderTypes.noCullEyes(this.texture)), partialTick, packedLight, packedOverlay, -1);
    }
}
