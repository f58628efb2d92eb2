package by.calterio.contamination.client.renderer.entity;

import by.calterio.contamination.client.model.SpreaderTenticleModel;
import by.calterio.contamination.entity.SpreaderTenticle;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Drawn at twice the model's size, like the Spreader; its glow layer is spelled Tentacle.
 */
public class SpreaderTenticleRenderer extends GeoEntityRenderer<SpreaderTenticle> {
    public SpreaderTenticleRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SpreaderTenticleModel());
        withScale(2);
        this.addRenderLayer(new SpreaderTentacleGlowLayer(this));
    }
}
