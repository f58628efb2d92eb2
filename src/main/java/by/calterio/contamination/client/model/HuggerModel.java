/*
 * Maps the Hugger entity to its GeckoLib geometry, texture and animation files, all kept in the
 * entity subfolders of the contamination namespace.
 */
package by.calterio.contamination.client.model;

import by.calterio.contamination.entity.Hugger;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class HuggerModel extends GeoModel<Hugger> {
    @Override
    public ResourceLocation getModelResource(Hugger hugger) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "geo/entity/hugger.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Hugger hugger) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "textures/entity/hugger.png");
    }

    @Override
    public ResourceLocation getAnimationResource(Hugger hugger) {
        // Any animation the Hugger's controllers request by name has to be defined in this file.
        return ResourceLocation.fromNamespaceAndPath("contamination", "animations/entity/hugger.animation.json");
    }
}
