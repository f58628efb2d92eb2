/*
 * Supplies GeckoLib with the shared heavy battery geometry and the hyper-advanced texture for
 * HyperAdvancedHeavyBatteryBlockEntity, naming no animation file.
 */
package by.calterio.contamination.client.model;

import by.calterio.contamination.block.HyperAdvancedHeavyBatteryBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class HyperAdvancedHeavyBatteryModel extends GeoModel<HyperAdvancedHeavyBatteryBlockEntity> {
    @Override
    public ResourceLocation getModelResource(HyperAdvancedHeavyBatteryBlockEntity animatable) {
        // Shared with the basic and advanced battery models, so an edit to heavy_battery.geo.json
        // changes all three blocks at once.
        return ResourceLocation.fromNamespaceAndPath("contamination", "geo/heavy_battery.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(HyperAdvancedHeavyBatteryBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "textures/block/hyper_advanced_heavy_battery.png");
    }

    @Override
    public ResourceLocation getAnimationResource(HyperAdvancedHeavyBatteryBlockEntity animatable) {
        return null;
    }
}
