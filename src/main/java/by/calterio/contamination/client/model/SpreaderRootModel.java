/*
 * Model for the spreader root: a flat base with a stem and a head on top. setupAnim resets the
 * pose, aims the head by the look angles, then applies the downed pose, the shot recoil and, while
 * the root is active, the idle sway.
 */
package by.calterio.contamination.client.model;

import by.calterio.contamination.entity.SpreaderRoot;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Rooted stalk whose head aims where the root looks. It drives the entity's idle, shoot (the
 * synced 20-tick shot counter) and inactive (downed) states.
 */
public class SpreaderRootModel<T extends SpreaderRoot> extends AdvancedHierarchicalModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation
            .fromNamespaceAndPath("contamination", "spreader_root"), "main");
    /**
     * Stem leans 5 degrees at 1.5 s and comes back by 3 s, looping.
     */
    private static final AnimationDefinition IDLE = AnimationDefinition.Builder.withLength(3.0F).looping()
            .addAnimation("stem", rotationX(0, 0, 1.5F, 5, 3.0F, 0))
            .build();
    /**
     * Head snaps back 30 degrees in 0.1 s, then eases to rest by 1 s.
     */
    private static final AnimationDefinition SHOOT = AnimationDefinition.Builder.withLength(1.0F)
            .addAnimation("head", rotationX(0, 0, 0.1F, -30, 1.0F, 0))
            .build();
    /**
     * Not looping: over 0.5 s the stem folds to 70 degrees and the head to 20; with no later
     * keyframe the last pose holds while the state runs.
     */
    private static final AnimationDefinition DOWN = AnimationDefinition.Builder.withLength(0.5F)
            .addAnimation("stem", rotationX(0, 0, 0.5F, 70))
            .addAnimation("head", rotationX(0, 0, 0.5F, 20))
            .build();
    private final ModelPart root;
    private final ModelPart head;

    public SpreaderRootModel(ModelPart root) {
        // Parts hang under the "root" child; the head is reached through the stem.
        this.root = root.getChild("root");
        this.head = this.root.getChild("stem").getChild("head");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        // The base is 4 pixels tall at ground level, the stem sits on it and the head sits on the
        // 16-pixel stem.
        PartDefinition root = meshdefinition.getRoot().addOrReplaceChild("root", CubeListBuilder.create().texOffs(0, 0).addBox(-6.0F, -4.0F, -6.0F, 12.0F, 4.0F, 12.0F), PartPose.offset(0.0F, 24.0F, 0.0F));
        PartDefinition stem = root.addOrReplaceChild("stem", CubeListBuilder.create().texOffs(0, 16).addBox(-3.0F, -16.0F, -3.0F, 6.0F, 16.0F, 6.0F), PartPose.offset(0.0F, -4.0F, 0.0F));
        stem.addOrReplaceChild("head", CubeListBuilder.create().texOffs(24, 16).addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.offset(0.0F, -16.0F, 0.0F));
        return LayerDefinition.create(meshdefinition, 64, 64);
    }

    @Override
    public ModelPart root() {
        return root;
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Reset first so the additive keyframes don't build up across frames.
        this.root().getAllParts().forEach(ModelPart::resetPose);
        this.head.xRot = headPitch * Mth.DEG_TO_RAD;
        this.head.yRot = netHeadYaw * Mth.DEG_TO_RAD;

        // Started once and left running; it is only sampled while the root is active.
        entity.idleState.startIfStopped(entity.tickCount);
        // Runs while isInactive is true and stops otherwise, so DOWN starts over from 0 s at each
        // downing.
        entity.inactiveState.animateWhen(entity.isInactive(), entity.tickCount);
        // animate does nothing for a stopped state, so this adds no pose while the root is active.
        animate(entity.inactiveState, DOWN, ageInTicks, 1f, 1f);
        // The shot counter is used directly as the time; e.g. 5 ticks is 250 ms, between the 0.1 s
        // and 1 s keyframes.
        animateWhen(entity.getShootTicks() > 0, entity.shootState, SHOOT, entity.getShootTicks(), 1f, 1f);
        // Idle is skipped while downed so the sway is not added to the folded stem.
        if (!entity.isInactive()) {
            animate(entity.idleState, IDLE, ageInTicks, 1f, 1f);
        }
    }
}
