/*
 * Draws the prime spreader bloom with its GeckoLib model and adds the glow layer, so each bloom
 * gets the base pass followed by the emissive redraw.
 */
package by.calterio.contamination.client.renderer.entity;

import by.calterio.contamination.client.model.PrimeSpreaderBloomModel;
import by.calterio.contamination.entity.PrimeSpreaderBloom;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PrimeSpreaderBloomRenderer extends GeoEntityRenderer<PrimeSpreaderBloom> {
    public PrimeSpreaderBloomRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new PrimeSpreaderBloomModel());
        this.addRenderLayer(new PrimeSpreaderBloomGlowLayer(this));
    }
}
