/*
 * Draws the prime spreader projectile with its GeckoLib model. The default render type is replaced
 * by one from ModRenderTypes for the whole model. No glow layer is added, so the model is drawn in
 * a single pass with that type.
 */
package by.calterio.contamination.client.renderer.entity;

import by.calterio.contamination.client.ModRenderTypes;
import by.calterio.contamination.client.model.PrimeSpreaderProjectileModel;
import by.calterio.contamination.entity.PrimeSpreaderProjectile;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PrimeSpreaderProjectileRenderer extends GeoEntityRenderer<PrimeSpreaderProjectile> {
    public PrimeSpreaderProjectileRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new PrimeSpreaderProjectileModel());
    }

    /**
     * Always returns the type built from the model's texture; partialTick and bufferSource have no
     * effect on the choice.
     */
    @Nullable
    @Override
    public RenderType getRenderType(PrimeSpreaderProjectile animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return ModRenderTypes.noCullEyes(texture);
    }
}
