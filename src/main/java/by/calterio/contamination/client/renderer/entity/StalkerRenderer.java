/*
 * Vanilla mob renderer for the stalker: it bakes StalkerModel from its layer location, always uses
 * one texture and adds StalkerGlowLayer on top.
 */
package by.calterio.contamination.client.renderer.entity;

import by.calterio.contamination.client.model.StalkerModel;
import by.calterio.contamination.entity.Stalker;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class StalkerRenderer extends MobRenderer<Stalker, StalkerModel<Stalker>> {
    public StalkerRenderer(EntityRendererProvider.Context context) {
        // 1F is the shadow radius in blocks.
        super(context, new StalkerModel<>(context.bakeLayer(StalkerModel.LAYER_LOCATION)), 1F);
        this.addLayer(new StalkerGlowLayer<>(this));
    }

    @Override
    public ResourceLocation getTextureLocation(Stalker stalker) {
        // Every stalker gets the same texture, whatever its state.
        return ResourceLocation.fromNamespaceAndPath("contamination", "textures/entity/stalker.png");
    }
}
