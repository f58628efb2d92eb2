/*
 * Gives GeckoLib the geometry and texture for EntityArrangerBlockEntity and names no animation
 * file.
 */
package by.calterio.contamination.client.model;

import by.calterio.contamination.block.EntityArrangerBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class EntityArrangerModel extends GeoModel<EntityArrangerBlockEntity> {
    @Override
    public ResourceLocation getModelResource(EntityArrangerBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "geo/entity_arranger.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EntityArrangerBlockEntity animatable) {
        // Unlike the battery and generator textures, this path sits directly under textures/
        // rather than textures/block/.
        return ResourceLocation.fromNamespaceAndPath("contamination", "textures/entity_arranger.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EntityArrangerBlockEntity animatable) {
        return null;
    }
}
