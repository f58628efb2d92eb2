/*
 * Adds a glow pass to the hyper advanced heavy battery. On each render it first calls the base
 * layer, then re-renders the same baked model with a separate glow texture, reusing the caller's
 * pose, partial tick, light and overlay.
 */
package by.calterio.contamination.client.renderer;

import by.calterio.contamination.block.HyperAdvancedHeavyBatteryBlockEntity;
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

public class HyperAdvancedBatteryGlowLayer extends GeoRenderLayer<HyperAdvancedHeavyBatteryBlockEntity> {
    /**
     * Glow texture for this battery tier. The one location drives both the render type and the
     * buffer taken from the buffer source.
     */
    ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("contamination", "textures/block/hyper_advanced_heavy_battery_glow.png");

    public HyperAdvancedBatteryGlowLayer(GeoRenderer<HyperAdvancedHeavyBatteryBlockEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStack, HyperAdvancedHeavyBatteryBlockEntity animatable, BakedGeoModel bakedModel, @Nullable RenderType renderType, MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay)
    {
        super.render(poseStack, animatable, bakedModel, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);

        // Second full draw of the model into the ModRenderTypes.noCullEyes buffer for the glow
        // texture. The last argument, -1, is an ARGB colour with all bits set, so it applies no
        // tint.
        getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, ModRenderTypes.noCullEyes(this.texture), bufferSource.getBuffer(ModRenderTypes.noCullEyes(this.texture)), partialTick, packedLight, packedOverlay, -1);
    }
}
