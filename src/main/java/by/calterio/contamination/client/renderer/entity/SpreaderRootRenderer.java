/*
 * Draws the spreader root as a standard mob. Its model is baked from
 * SpreaderRootModel.LAYER_LOCATION, the shadow radius is 1, and the glow layer is added after the
 * base model.
 */
package by.calterio.contamination.client.renderer.entity;

import by.calterio.contamination.client.model.SpreaderRootModel;
import by.calterio.contamination.entity.SpreaderRoot;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SpreaderRootRenderer extends MobRenderer<SpreaderRoot, SpreaderRootModel<SpreaderRoot>> {
    public SpreaderRootRenderer(EntityRendererProvider.Context context) {
        super(context, new SpreaderRootModel<>(context.bakeLayer(SpreaderRootModel.LAYER_LOCATION)), 1f);
        this.addLayer(new SpreaderRootLayer<>(this));
    }

    @Override
    public ResourceLocation getTextureLocation(SpreaderRoot root) {
        // Every root uses the same base texture.
        return ResourceLocation.fromNamespaceAndPath("contamination", "textures/entity/spreader_root.png");
    }
}
