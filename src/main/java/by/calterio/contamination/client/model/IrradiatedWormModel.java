/*
 * Renders the Spewer entity with GeckoLib and bends its head and three body segments sideways by a
 * share of the gap between body and head yaw, smoothed across the partial tick.
 */
package by.calterio.contamination.client.model;

import by.calterio.contamination.entity.Spewer;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public class IrradiatedWormModel extends GeoModel<Spewer> {

    @Override
    public ResourceLocation getModelResource(Spewer worm) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "geo/entity/spewer.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Spewer worm) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "textures/entity/spewer.png");
    }

    @Override
    public ResourceLocation getAnimationResource(Spewer worm) {
        return ResourceLocation.fromNamespaceAndPath("contamination", "animations/entity/spewer.animation.json");
    }

    @Override
    public void setCustomAnimations(Spewer animatable, long instanceId, AnimationState<Spewer> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        // Each bone name must exist in spewer.geo.json, because the lookups are unwrapped with
        // get() without a presence check.
        GeoBone head_rot = this.getBone("head_rot").get();
        GeoBone seg1 = this.getBone("seg_1_rot").get();
        GeoBone seg2 = this.getBone("seg_2_rot").get();
        GeoBone seg3 = this.getBone("seg_3_rot").get();

        float prevYawOffset = animatable.yBodyRotO - animatable.yHeadRotO;

        // Interpolating with the frame's partial tick keeps the bend smooth between game ticks: an
        // offset of 20 last tick and 40 now, at partial tick 0.5, gives 30 degrees.
        float yawOffset = Mth.lerp(Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false), prevYawOffset, animatable.yBodyRot - animatable.yHeadRot);

        // Each of the four bones gets a quarter of the offset in radians, so 30 degrees becomes
        // 7.5 degrees, about 0.131 rad, per bone.
        head_rot.setRotY(yawOffset * Mth.DEG_TO_RAD * 0.25f);
        seg1.setRotY(yawOffset * Mth.DEG_TO_RAD * 0.25f);
        seg2.setRotY(yawOffset * Mth.DEG_TO_RAD * 0.25f);
        seg3.setRotY(yawOffset * Mth.DEG_TO_RAD * 0.25f);
    }
}
