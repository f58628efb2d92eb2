/*
 * Points GeckoLib at the geometry and texture for the advanced heavy battery block entity, with
 * all resources under the contamination namespace.
 */
package by.calterio.contamination.client.model;

import by.calterio.contamination.block.AdvancedHeavyBatteryBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AdvancedHeavyBatteryModel extends GeoModel<AdvancedHeavyBatteryBlockEntity> {
    @Override
    public ResourceLocation getModelResource(AdvancedHeavyBatteryBlockEntity animatable) {
        // The same heavy_battery geometry serves the basic and hyper-advanced batteries too; only
        // the texture tells the tiers apart.
        return ResourceLocation.fromNamespaceAndPath("contamination", "geo/heavy_battery.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(AdvancedHeavyBatteryBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "textures/block/advanced_heavy_battery.png");
    }

    @Override
    public ResourceLocation getAnimationResource(AdvancedHeavyBatteryBlockEntity animatable) {
        return null;
    }
}
