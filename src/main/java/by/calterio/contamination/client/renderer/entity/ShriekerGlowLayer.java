/*
 * Adds a glow pass to the shrieker's vanilla model through EyesLayer, which redraws the parent
 * model with the render type returned here.
 */
package by.calterio.contamination.client.renderer.entity;

import by.calterio.contamination.client.model.ShriekerModel;
import by.calterio.contamination.entity.Shrieker;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

public class ShriekerGlowLayer<T extends Shrieker, M extends ShriekerModel<T>> extends EyesLayer<T, M> {

    /**
     * Built once when the class loads and shared by every layer instance, so the eyes type is not
     * rebuilt on each frame.
     */
    private static final RenderType GLOW =
            RenderType.eyes(ResourceLocation.fromNamespaceAndPath("contamination", "textures/entity/shrieker_glow.png"));

    public ShriekerGlowLayer(RenderLayerParent<T, M> renderer) {
        super(renderer);
    }

    @Override
    public RenderType renderType() {
        return GLOW;
    }
}
