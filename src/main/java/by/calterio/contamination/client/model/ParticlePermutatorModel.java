/*
 * Maps ParticlePermutatorBlockEntity to its GeckoLib geometry, texture and animation files; it is
 * one of the two block models here that name an animation file.
 */
package by.calterio.contamination.client.model;

import by.calterio.contamination.block.ParticlePermutatorBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ParticlePermutatorModel extends GeoModel<ParticlePermutatorBlockEntity> {
    @Override
    public ResourceLocation getModelResource(ParticlePermutatorBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "geo/particle_permutator.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ParticlePermutatorBlockEntity animatable) {
        // The texture file is named permutator.png, not particle_permutator.png, unlike the
        // geometry and animation paths.
        return ResourceLocation.fromNamespaceAndPath("contamination", "textures/permutator.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ParticlePermutatorBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "animations/particle_permutator.animation.json");
    }
}
