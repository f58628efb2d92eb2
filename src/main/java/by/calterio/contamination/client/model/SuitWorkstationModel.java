/*
 * Tells GeckoLib where to find the suit workstation block entity's geometry and texture under the
 * "contamination" namespace. The paths are the same for every instance, since the animatable
 * argument is never read. No animation resource is supplied.
 */
package by.calterio.contamination.client.model;

import by.calterio.contamination.block.SuitWorkstationBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SuitWorkstationModel extends GeoModel<SuitWorkstationBlockEntity> {
    @Override
    public ResourceLocation getModelResource(SuitWorkstationBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "geo/suit_workstation.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SuitWorkstationBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "textures/suit_workstation.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SuitWorkstationBlockEntity animatable) {
        return null;
    }
}
