/*
 * Draws the shrieker as a standard mob. The model is baked from ShriekerModel.LAYER_LOCATION, the
 * shadow radius is 0.5, and the glow layer is added so it draws after the base model.
 */
package by.calterio.contamination.client.renderer.entity;

import by.calterio.contamination.client.model.ShriekerModel;
import by.calterio.contamination.entity.Shrieker;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ShriekerRenderer extends MobRenderer<Shrieker, ShriekerModel<Shrieker>> {
    public ShriekerRenderer(EntityRendererProvider.Context context) {
        super(context, new ShriekerModel<>(context.bakeLayer(ShriekerModel.LAYER_LOCATION)), 0.5F);
        this.addLayer(new ShriekerGlowLayer<>(this));
    }

    @Override
    public ResourceLocation getTextureLocation(Shrieker shrieker) {
        // Every shrieker gets the same base texture, whatever its state.
        return ResourceLocation.fromNamespaceAndPath("contamination", "textures/entity/shrieker.png");
    }
}
