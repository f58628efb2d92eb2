/*
 * Maps ParticleSuppressorBlockEntity to its GeckoLib geometry, texture and animation files, which
 * all sit directly under their folders rather than in a block subfolder.
 */
package by.calterio.contamination.client.model;

import by.calterio.contamination.block.ParticleSuppressorBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ParticleSuppressorModel extends GeoModel<ParticleSuppressorBlockEntity> {
    @Override
    public ResourceLocation getModelResource(ParticleSuppressorBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "geo/particle_suppressor.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ParticleSuppressorBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "textures/particle_suppressor.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ParticleSuppressorBlockEntity animatable) {
        // Animations the block entity's controllers play by name must be defined in this file.
        return ResourceLocation.fromNamespaceAndPath("contamination", "animations/particle_suppressor.animation.json");
    }
}
