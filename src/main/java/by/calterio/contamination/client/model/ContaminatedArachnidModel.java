/*
 * Maps the ContaminatedArachnid entity to its GeckoLib geometry, texture and animation files under
 * the contamination namespace, with no per-frame bone changes of its own.
 */
package by.calterio.contamination.client.model;

import by.calterio.contamination.entity.ContaminatedArachnid;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ContaminatedArachnidModel extends GeoModel<ContaminatedArachnid> {

    @Override
    public ResourceLocation getModelResource(ContaminatedArachnid animatable) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "geo/entity/contaminated_arachnid.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ContaminatedArachnid animatable) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "textures/entity/contaminated_arachnid.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ContaminatedArachnid animatable) {
        // Any animation the entity's controllers play by name has to be defined in this file.
        return ResourceLocation.fromNamespaceAndPath("contamination", "animations/entity/contaminated_arachnid.animation.json");
    }

}
