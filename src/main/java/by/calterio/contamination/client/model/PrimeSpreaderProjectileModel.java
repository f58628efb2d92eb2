/*
 * Maps the PrimeSpreaderProjectile entity to its GeckoLib geometry, texture and animation files,
 * each following the entity subfolder layout used by the other mob models here.
 */
package by.calterio.contamination.client.model;

import by.calterio.contamination.entity.PrimeSpreaderProjectile;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class PrimeSpreaderProjectileModel extends GeoModel<PrimeSpreaderProjectile> {

    @Override
    public ResourceLocation getModelResource(PrimeSpreaderProjectile primeSpreaderProjectile) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "geo/entity/prime_spreader_projectile.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PrimeSpreaderProjectile primeSpreaderProjectile) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "textures/entity/prime_spreader_projectile.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PrimeSpreaderProjectile primeSpreaderProjectile) {
        // The projectile's animation names must match those defined in this file.
        return ResourceLocation.fromNamespaceAndPath("contamination", "animations/entity/prime_spreader_projectile.animation.json");
    }
}
