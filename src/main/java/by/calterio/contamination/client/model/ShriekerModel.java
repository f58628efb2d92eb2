/*
 * Model for the Shrieker: a root at ground level carrying a body with a head, plus two legs.
 * setupAnim resets every part each frame, aims the head by the look angles, then layers the walk,
 * the shriek and the idle, with idle faded out by leg movement and skipped while shrieking.
 */
package by.calterio.contamination.client.model;

import by.calterio.contamination.entity.Shrieker;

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
 * Two-legged shrieker. It drives the entity's idle and shriek states; the shriek follows the
 * synced countdown (80 to 0): rear back for 1 s, head thrust out while it hurts, then recover.
 */
public class ShriekerModel<T extends Shrieker> extends AdvancedHierarchicalModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation
            .fromNamespaceAndPath("contamination", "shrieker"), "main");
    private static final AnimationDefinition WALK = AnimationDefinition.Builder.withLength(1.0F).looping()
            .addAnimation("left_leg", rotationX(0, 30, 0.5F, -30, 1.0F, 30))
            .addAnimation("right_leg", rotationX(0, -30, 0.5F, 30, 1.0F, -30))
            .build();
    private static final AnimationDefinition IDLE = AnimationDefinition.Builder.withLength(2.0F).looping()
            .addAnimation("head", rotationX(0, 0, 1.0F, 5, 2.0F, 0))
            .build();
    /**
     * Sampled at 80 minus the remaining ticks, so 1.0 s is tick 20 and the 4 s length spans all
     * 80; body and head hold their forward pose from 1.2 s to 3.0 s.
     */
    private static final AnimationDefinition SHRIEK = AnimationDefinition.Builder.withLength(4.0F)
            .addAnimation("body", rotationX(0, 0, 1.0F, -10, 1.2F, 10, 3.0F, 10, 4.0F, 0))
            .addAnimation("head", rotationX(0, 0, 1.0F, -35, 1.2F, 25, 3.0F, 25, 4.0F, 0))
            .build();
    private final ModelPart root;
    private final ModelPart head;

    public ShriekerModel(ModelPart root) {
        // The baked layer's top part is the mesh root; every part hangs under its "root" child,
        // which root() returns.
        this.root = root.getChild("root");
        this.head = this.root.getChild("body").getChild("head");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition root = meshdefinition.getRoot().addOrReplaceChild("root", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));
        // Body and legs share a pivot 14 pixels above the root at y 24, so the 14-pixel legs reach
        // exactly to the ground and the 12-pixel body sits on top.
        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -12.0F, -3.0F, 8.0F, 12.0F, 6.0F), PartPose.offset(0.0F, -14.0F, 0.0F));
        body.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 18).addBox(-3.0F, -5.0F, -5.0F, 6.0F, 5.0F, 6.0F), PartPose.offset(0.0F, -12.0F, -1.0F));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(28, 0).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 14.0F, 3.0F), PartPose.offset(2.0F, -14.0F, 0.0F));
        root.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(40, 0).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 14.0F, 3.0F), PartPose.offset(-2.0F, -14.0F, 0.0F));
        return LayerDefinition.create(meshdefinition, 64, 64);
    }

    @Override
    public ModelPart root() {
        return root;
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Reset first because the keyframe animations add to part rotations, which would otherwise
        // build up across frames.
        this.root().getAllParts().forEach(ModelPart::resetPose);
        // Look angles go in before the animations, so head keyframes add on top of them.
        this.head.xRot = headPitch * Mth.DEG_TO_RAD;
        this.head.yRot = netHeadYaw * Mth.DEG_TO_RAD;

        // Started once from the tick count and then left running.
        entity.idleAnimState.startIfStopped(entity.tickCount);
        animateWalk(WALK, limbSwing, limbSwingAmount, 2f, 2.5f);
        // With 60 ticks left the time is 80 - 60 = 20 ticks, which animateWhen turns into 20 × 50
        // = 1000 ms, the 1 s keyframe.
        animateWhen(entity.isShrieking(), entity.shriekAnimState, SHRIEK, 80 - entity.getEntityData().get(Shrieker.SHRIEK_TICKS), 1f, 1f);
        if (!entity.isShrieking()) {
            // Idle weight falls with movement: limbSwingAmount 0.25 gives 1 - 0.5 = 0.5, and 0.5
            // or more gives 0.
            animate(entity.idleAnimState, IDLE, ageInTicks, 1f, Math.max(0f, 1 - limbSwingAmount * 2));
        }
    }
}
