/*
 * Supplies GeckoLib with the geometry for REGeneratorBlockEntity and picks its texture from the
 * entity's state, naming no animation file.
 */
package by.calterio.contamination.client.model;

import by.calterio.contamination.block.REGeneratorBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class REGeneratorModel extends GeoModel<REGeneratorBlockEntity> {
    @Override
    public ResourceLocation getModelResource(REGeneratorBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "geo/re_generator.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(REGeneratorBlockEntity animatable) {
        // Any positive reLeftToProcess selects the active texture; at 0 or below the idle texture
        // is used, so the look follows the field each time the texture is requested.
        if (animatable.reLeftToProcess > 0)
            return ResourceLocation.fromNamespaceAndPath("contamination", "textures/block/re_generator_active.png");
        return ResourceLocation.fromNamespaceAndPath("contamination", "textures/block/re_generator.png");
    }

    @Override
    public ResourceLocation getAnimationResource(REGeneratorBlockEntity animatable) {
        return null;
    }
}
