/*
 * GeckoLib entity renderer for the contaminated arachnid, drawing ContaminatedArachnidModel at
 * default scale with ContaminatedArachnidGlowLayer added as an extra render layer.
 */
package by.calterio.contamination.client.renderer.entity;

import by.calterio.contamination.client.model.ContaminatedArachnidModel;
import by.calterio.contamination.entity.ContaminatedArachnid;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ContaminatedArachnidRenderer extends GeoEntityRenderer<ContaminatedArachnid> {
    public ContaminatedArachnidRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ContaminatedArachnidModel());
        this.addRenderLayer(new ContaminatedArachnidGlowLayer(this));
    }
}
