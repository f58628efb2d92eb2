/*
 * Maps the Spreader entity to the prime_spreader geometry, texture and animation files; the class
 * and entity are named Spreader while every resource path says prime_spreader.
 */
package by.calterio.contamination.client.model;

import by.calterio.contamination.entity.Spreader;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class SpreaderModel extends GeoModel<Spreader> {

    @Override
    public ResourceLocation getModelResource(Spreader spreader) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "geo/entity/prime_spreader.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Spreader spreader) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "textures/entity/prime_spreader.png");
    }

    @Override
    public ResourceLocation getAnimationResource(Spreader entity) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "animations/entity/prime_spreader.animation.json");
    }

    /**
     * Only delegates to GeckoLib's default, so no bone is changed beyond what the animation file
     * sets; per-frame bone tweaks would go after the super call.
     */
    @Override
    public void setCustomAnimations(Spreader animatable, long instanceId, AnimationState<Spreader> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);
    }
}
