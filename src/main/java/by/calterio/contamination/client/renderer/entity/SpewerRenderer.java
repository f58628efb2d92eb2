/*
 * GeckoLib entity renderer for the Spewer, drawing IrradiatedWormModel at default scale and adding
 * SpewerGlowLayer as an extra render layer.
 */
package by.calterio.contamination.client.renderer.entity;

import by.calterio.contamination.client.model.IrradiatedWormModel;
import by.calterio.contamination.entity.Spewer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * The Spewer's model still carries its old name, IrradiatedWormModel.
 */
public class SpewerRenderer extends GeoEntityRenderer<Spewer> {
    public SpewerRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new IrradiatedWormModel());
        this.addRenderLayer(new SpewerGlowLayer(this));
    }
}
