/*
 * Supplies GeckoLib with the geometry and texture used to render HazmatSuitArmorItem, with no
 * animation file.
 */
package by.calterio.contamination.client.model;

import by.calterio.contamination.item.HazmatSuitArmorItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class HazmatSuitModel extends GeoModel<HazmatSuitArmorItem> {
    @Override
    public ResourceLocation getModelResource(HazmatSuitArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "geo/hazmat_suit.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(HazmatSuitArmorItem animatable) {
        // The texture sits at the root of textures/, so moving it into an item or armor subfolder
        // means changing this path.
        return ResourceLocation.fromNamespaceAndPath("contamination", "textures/hazmat_suit.png");
    }

    @Override
    public ResourceLocation getAnimationResource(HazmatSuitArmorItem animatable) {
        return null;
    }
}
