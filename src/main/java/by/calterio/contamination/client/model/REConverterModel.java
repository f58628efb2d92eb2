/*
 * Supplies GeckoLib with the geometry and block texture for REConverterBlockEntity and names no
 * animation file, so its look never changes with the block entity's state.
 */
package by.calterio.contamination.client.model;

import by.calterio.contamination.block.REConverterBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class REConverterModel extends GeoModel<REConverterBlockEntity> {
    @Override
    public ResourceLocation getModelResource(REConverterBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "geo/re_converter.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(REConverterBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "textures/block/re_converter.png");
    }

    @Override
    public ResourceLocation getAnimationResource(REConverterBlockEntity animatable) {
        return null;
    }
}
