/*
 * Draws the advanced heavy battery's GeckoLib model a second time with a glow texture, on top of
 * the normal model. The owning renderer calls render each frame, and this layer reuses that
 * frame's pose, baked model, light and overlay values.
 */
package by.calterio.contamination.client.renderer;

import by.calterio.contamination.block.AdvancedHeavyBatteryBlockEntity;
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

public class AdvancedBatteryGlowLayer extends GeoRenderLayer<AdvancedHeavyBatteryBlockEntity> {
    /**
     * Glow texture in the contamination namespace. The same location builds both the render type
     * and the buffer taken for it.
     */
    ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("contamination", "textures/block/advanced_heavy_battery_glow.png");

    public AdvancedBatteryGlowLayer(GeoRenderer<AdvancedHeavyBatteryBlockEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStack, AdvancedHeavyBatteryBlockEntity animatable, BakedGeoModel bakedModel, @Nullable RenderType renderType, MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay)
    {
        // The base layer call runs first, then the extra glow pass.
        super.render(poseStack, animatable, bakedModel, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);

        // Re-renders the whole baked model into the buffer for ModRenderTypes.noCullEyes with this
        // texture. The trailing -1 is an ARGB colour with every bit set, so the pass is drawn
        // untinted.
        getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, ModRenderTypes.noCullEyes(this.texture), bufferSource.getBuffer(ModRenderTypes.noCullEyes(this.texture)), partialTick, packedLight, packedOverlay, -1);
    }
}
