/*
 * Adds an unconditional glow pass to the particle permutator's GeckoLib rendering. After the base
 * layer call, the same baked model is drawn again with the glow texture, using the frame's pose,
 * light and overlay unchanged.
 */
package by.calterio.contamination.client.renderer;

import by.calterio.contamination.block.ParticlePermutatorBlockEntity;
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

public class PermutatorGlowLayer extends GeoRenderLayer<ParticlePermutatorBlockEntity> {
    /**
     * This glow texture sits directly under textures/, unlike the battery glows, which sit under
     * textures/block.
     */
    ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("contamination", "textures/permutator_glow.png");

    public PermutatorGlowLayer(GeoRenderer<ParticlePermutatorBlockEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStack, ParticlePermutatorBlockEntity animatable, BakedGeoModel bakedModel, @Nullable RenderType renderType, MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay)
    {
        super.render(poseStack, animatable, bakedModel, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);

        // Re-renders the model into the ModRenderTypes.noCullEyes buffer for this texture. The
        // colour -1 is ARGB with every bit set, so the glow keeps its own colours.
        getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, ModRenderTypes.noCullEyes(this.texture), bufferSource.getBuffer(ModRenderTypes.noCullEyes(this.texture)), partialTick, packedLight, packedOverlay, -1);
    }
}
