/*
 * Adds a glow pass to the stalker's vanilla model through EyesLayer, which redraws the parent
 * model with the render type returned here.
 */
package by.calterio.contamination.client.renderer.entity;

import by.calterio.contamination.client.model.StalkerModel;
import by.calterio.contamination.entity.Stalker;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

public class StalkerGlowLayer<T extends Stalker, M extends StalkerModel<T>> extends EyesLayer<T, M> {

    /**
     * Built once when the class loads and shared by every instance, so no new eyes type is made
     * per frame.
     */
    private static final RenderType GLOW =
            RenderType.eyes(ResourceLocation.fromNamespaceAndPath("contamination", "textures/entity/stalker_glow.png"));

    public StalkerGlowLayer(RenderLayerParent<T, M> renderer) {
        super(renderer);
    }

    @Override
    public RenderType renderType() {
        return GLOW;
    }
}
