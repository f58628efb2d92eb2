/*
 * Gives the emitter entity a renderer that draws no model. Render is not overridden, so only the
 * base EntityRenderer behaviour applies, and the texture location is there only to satisfy the
 * abstract method.
 */
package by.calterio.contamination.client.renderer.entity;

import by.calterio.contamination.entity.ContaminationEmitter;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class ContaminationEmitterRenderer extends EntityRenderer<ContaminationEmitter> {

    public ContaminationEmitterRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(ContaminationEmitter emitter) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "empty.png");
    }
}
