/*
 * Maps the PrimeSpreaderBloom entity to its GeckoLib geometry, texture and animation files in the
 * entity folders, adding no bone changes of its own.
 */
package by.calterio.contamination.client.model;

import by.calterio.contamination.entity.PrimeSpreaderBloom;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class PrimeSpreaderBloomModel extends GeoModel<PrimeSpreaderBloom> {
    @Override
    public ResourceLocation getModelResource(PrimeSpreaderBloom animatable) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "geo/entity/prime_spreader_bloom.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PrimeSpreaderBloom animatable) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "textures/entity/prime_spreader_bloom.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PrimeSpreaderBloom animatable) {
        // Any animation the bloom requests by name has to exist in this file, or GeckoLib cannot
        // play it.
        return ResourceLocation.fromNamespaceAndPath("contamination", "animations/entity/prime_spreader_bloom.animation.json");
    }
}
