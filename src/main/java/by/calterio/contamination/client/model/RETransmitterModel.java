/*
 * Supplies GeckoLib with the fixed geometry and block texture for RETransmitterBlockEntity and
 * names no animation file; the animatable argument is never read.
 */
package by.calterio.contamination.client.model;

import by.calterio.contamination.block.RETransmitterBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class RETransmitterModel extends GeoModel<RETransmitterBlockEntity> {
    @Override
    public ResourceLocation getModelResource(RETransmitterBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "geo/re_transmitter.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(RETransmitterBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "textures/block/re_transmitter.png");
    }

    @Override
    public ResourceLocation getAnimationResource(RETransmitterBlockEntity animatable) {
        return null;
    }
}
