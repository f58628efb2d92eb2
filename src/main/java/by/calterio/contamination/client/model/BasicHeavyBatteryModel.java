/*
 * Supplies GeckoLib with the shared heavy battery geometry and the basic-tier texture for
 * BasicHeavyBatteryBlockEntity, naming no animation file.
 */
package by.calterio.contamination.client.model;

import by.calterio.contamination.block.BasicHeavyBatteryBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BasicHeavyBatteryModel extends GeoModel<BasicHeavyBatteryBlockEntity> {
    @Override
    public ResourceLocation getModelResource(BasicHeavyBatteryBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "geo/heavy_battery.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BasicHeavyBatteryBlockEntity animatable) {
        // This texture is the only visual difference for the basic tier, since the geometry path
        // matches the other battery models.
        return ResourceLocation.fromNamespaceAndPath("contamination", "textures/block/basic_heavy_battery.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BasicHeavyBatteryBlockEntity animatable) {
        return null;
    }
}
