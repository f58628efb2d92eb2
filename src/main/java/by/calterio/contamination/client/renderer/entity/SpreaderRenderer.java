package by.calterio.contamination.client.renderer.entity;

import by.calterio.contamination.client.model.SpreaderModel;
import by.calterio.contamination.entity.Spreader;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Drawn at twice the model's size; the glow layer halves the pose again before its re-render.
 */
public class SpreaderRenderer extends GeoEntityRenderer<Spreader> {
    public SpreaderRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SpreaderModel());
        withScale(2);
        this.addRenderLayer(new SpreaderGlowLayer(this));
    }
}
