/*
 * Maps SpreaderTenticle to its GeckoLib geometry, texture and animation files and, after the
 * default animation step, turns the whole model about the Y axis by the entity's own rotation
 * value.
 */
package by.calterio.contamination.client.model;

import by.calterio.contamination.entity.SpreaderTenticle;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public class SpreaderTenticleModel extends GeoModel<SpreaderTenticle> {
    @Override
    public ResourceLocation getModelResource(SpreaderTenticle pAnimatable) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "geo/entity/spreader_tenticle.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SpreaderTenticle pAnimatable) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "textures/entity/spreader_tenticle.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SpreaderTenticle pAnimatable) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "animations/entity/spreader_tenticle.animation.json");
    }

    @Override
    public void setCustomAnimations(SpreaderTenticle animatable, long instanceId, AnimationState<SpreaderTenticle> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);
        // The geometry must contain a bone named root, since get() is called on the lookup without
        // a presence check.
        GeoBone root = getBone("root").get();
        // getRot() goes to setRotY unconverted, so it is taken as radians, and setting it after
        // super replaces the root's Y rotation held at that point.
        root.setRotY(animatable.getRot());
    }
}
