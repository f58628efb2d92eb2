/*
 * Adds a glow pass to the spreader root's vanilla model through EyesLayer, which redraws the
 * parent model with the render type returned here.
 */
package by.calterio.contamination.client.renderer.entity;

import by.calterio.contamination.client.model.SpreaderRootModel;
import by.calterio.contamination.entity.SpreaderRoot;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

public class SpreaderRootLayer<T extends SpreaderRoot, M extends SpreaderRootModel<T>> extends EyesLayer<T, M> {

    /**
     * Created once for the class and shared by all layer instances.
     */
    private static final RenderType GLOW =
            RenderType.eyes(ResourceLocation.fromNamespaceAndPath("contamination", "textures/entity/spreader_root_glow.png"));

    public SpreaderRootLayer(RenderLayerParent<T, M> renderer) {
        super(renderer);
    }

    @Override
    public RenderType renderType() {
        return GLOW;
    }
}
