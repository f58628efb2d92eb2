/*
 * Defines and animates the client-side block model for the Stalker entity. createBodyLayer builds
 * the part tree: a body with two-segment legs, a neck, a head and three head decorations. The
 * constructor looks up parts in the baked tree by the same names, so the two must stay in step.
 * Each frame, setupAnim resets every part, then sets the head from look angles and layers walk,
 * shove and idle keyframe animations, with idle faded out while walking or shoving.
 */
package by.calterio.contamination.client.model;

import by.calterio.contamination.client.animation.entity.StalkerAnimations;
import by.calterio.contamination.entity.Stalker;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class StalkerModel<T extends Stalker> extends AdvancedHierarchicalModel<T> {
    /**
     * Names the layer "contamination:stalker" with layer id "main"; the ModelPart given to the
     * constructor should be baked from createBodyLayer under this location.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation
            .fromNamespaceAndPath("contamination", "stalker"), "main");
    private final ModelPart root;
    private final ModelPart body_back_rot;
    private final ModelPart body;
    private final ModelPart left_leg_front_1;
    private final ModelPart left_leg_front_2;
    private final ModelPart right_leg_front_1;
    private final ModelPart right_leg_front_2;
    private final ModelPart left_leg_back_1;
    private final ModelPart left_leg_back_2;
    private final ModelPart right_leg_back_1;
    private final ModelPart right_leg_back_2;
    private final ModelPart neck;
    private final ModelPart head;
    private final ModelPart deco_1;
    private final ModelPart deco_2;
    private final ModelPart deco_3;

    /**
     * Each getChild name must match one added in createBodyLayer, or the lookup fails when the
     * model is built. The cube_r parts are not stored, since they only hold boxes and fixed
     * rotations under their animated parents.
     */
    public StalkerModel(ModelPart root) {
        this.root = root.getChild("root");
        this.body_back_rot = this.root.getChild("body_back_rot");
        this.body = this.body_back_rot.getChild("body");
        this.left_leg_front_1 = this.body.getChild("left_leg_front_1");
        this.left_leg_front_2 = this.left_leg_front_1.getChild("left_leg_front_2");
        this.right_leg_front_1 = this.body.getChild("right_leg_front_1");
        this.right_leg_front_2 = this.right_leg_front_1.getChild("right_leg_front_2");
        this.left_leg_back_1 = this.body.getChild("left_leg_back_1");
        this.left_leg_back_2 = this.left_leg_back_1.getChild("left_leg_back_2");
        this.right_leg_back_1 = this.body.getChild("right_leg_back_1");
        this.right_leg_back_2 = this.right_leg_back_1.getChild("right_leg_back_2");
        this.neck = this.body.getChild("neck");
        this.head = this.neck.getChild("head");
        this.deco_1 = this.head.getChild("deco_1");
        this.deco_2 = this.head.getChild("deco_2");
        this.deco_3 = this.head.getChild("deco_3");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();
        // The root offset of 24 on y and body_back_rot's offset of -24 cancel out, so
        // body_back_rot's pivot sits at y 0 in model space.
        PartDefinition root = partdefinition.addOrReplaceChild("root", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));
        PartDefinition body_back_rot = root.addOrReplaceChild("body_back_rot", CubeListBuilder.create(), PartPose.offset(0.0F, -24.0F, 9.0F));
        PartDefinition body = body_back_rot.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, -4.4167F, -7.0F));
        // The torso box is tilted about x by -0.6545 rad, about -37.5 degrees, on a child part.
        // This keeps the tilt out of body's own rotation, which animations overwrite.
        PartDefinition cube_r1 = body.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(0, 0).addBox(-5.0F, -5.0F, -12.0F, 10.0F, 10.0F, 24.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -1.5833F, -1.0F, -0.6545F, 0.0F, 0.0F));
        PartDefinition left_leg_front_1 = body.addOrReplaceChild("left_leg_front_1", CubeListBuilder.create().texOffs(24, 59).addBox(-1.5F, -3.25F, -1.5F, 3.0F, 19.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(4.5F, -3.3333F, -9.5F));
        // Each lower leg segment is a child of its upper segment, offset down to the joint (15.5
        // for front legs, 10.25 for back legs), so it swings about that joint and follows the
        // upper segment. The negative deformation shrinks the box by that amount on each side.
        PartDefinition left_leg_front_2 = left_leg_front_1.addOrReplaceChild("left_leg_front_2", CubeListBuilder.create().texOffs(64, 59).addBox(-1.5F, -1.75F, -1.5F, 3.0F, 18.0F, 3.0F, new CubeDeformation(-0.25F)), PartPose.offset(0.0F, 15.5F, 0.0F));
        PartDefinition right_leg_front_1 = body.addOrReplaceChild("right_leg_front_1", CubeListBuilder.create().texOffs(52, 59).addBox(-1.5F, -3.25F, -1.5F, 3.0F, 19.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(-4.5F, -3.3333F, -9.5F));
        PartDefinition right_leg_front_2 = right_leg_front_1.addOrReplaceChild("right_leg_front_2", CubeListBuilder.create().texOffs(68, 0).addBox(-1.5F, -1.75F, -1.5F, 3.0F, 18.0F, 3.0F, new CubeDeformation(-0.25F)), PartPose.offset(0.0F, 15.5F, 0.0F));
        PartDefinition left_leg_back_1 = body.addOrReplaceChild("left_leg_back_1", CubeListBuilder.create().texOffs(68, 21).addBox(-2.0F, -1.5F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(4.0F, 4.9167F, 7.0F));
        PartDefinition left_leg_back_2 = left_leg_back_1.addOrReplaceChild("left_leg_back_2", CubeListBuilder.create().texOffs(36, 59).addBox(-2.0F, -0.75F, -2.0F, 4.0F, 14.0F, 4.0F, new CubeDeformation(-0.5F)), PartPose.offset(0.0F, 10.25F, 0.0F));
        PartDefinition right_leg_back_1 = body.addOrReplaceChild("right_leg_back_1", CubeListBuilder.create().texOffs(76, 59).addBox(-2.0F, -1.5F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(-4.0F, 4.9167F, 7.0F));
        PartDefinition right_leg_back_2 = right_leg_back_1.addOrReplaceChild("right_leg_back_2", CubeListBuilder.create().texOffs(0, 63).addBox(-2.0F, -0.75F, -2.0F, 4.0F, 14.0F, 4.0F, new CubeDeformation(-0.5F)), PartPose.offset(0.0F, 10.25F, 0.0F));
        PartDefinition neck = body.addOrReplaceChild("neck", CubeListBuilder.create().texOffs(32, 34).addBox(-2.5F, -3.0F, -7.0F, 5.0F, 5.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -9.0F, -9.0F));
        PartDefinition head = neck.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 34).addBox(-4.0F, -5.5833F, -8.0F, 8.0F, 9.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -5.0F));
        // The three decorations share one pivot offset. deco_2 and deco_3 are copies turned by
        // -1.5708 and 1.5708 rad, about 90 degrees either way around z, with small opposite x
        // shifts.
        PartDefinition deco_1 = head.addOrReplaceChild("deco_1", CubeListBuilder.create(), PartPose.offset(0.0F, -1.4422F, -3.8583F));
        PartDefinition cube_r2 = deco_1.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(32, 47).addBox(-2.0F, -3.0F, -0.5F, 3.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5F, -2.1412F, -0.6417F, 0.6545F, 0.0F, 0.0F));
        PartDefinition cube_r3 = deco_1.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(58, 37).addBox(-1.0F, -2.0F, -0.5F, 2.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -7.6412F, 5.1083F, 0.1745F, 0.0F, 0.0F));
        PartDefinition deco_2 = head.addOrReplaceChild("deco_2", CubeListBuilder.create(), PartPose.offsetAndRotation(0.3F, -1.4422F, -3.8583F, 0.0F, 0.0F, -1.5708F));
        PartDefinition cube_r4 = deco_2.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(0, 51).addBox(-2.0F, -3.0F, -0.5F, 3.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5F, -2.1412F, -0.6417F, 0.6545F, 0.0F, 0.0F));
        PartDefinition cube_r5 = deco_2.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(76, 75).addBox(-1.0F, -2.0F, -0.5F, 2.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -7.6412F, 5.1083F, 0.1745F, 0.0F, 0.0F));
        PartDefinition deco_3 = head.addOrReplaceChild("deco_3", CubeListBuilder.create(), PartPose.offsetAndRotation(-0.3F, -1.4422F, -3.8583F, 0.0F, 0.0F, 1.5708F));
        PartDefinition cube_r6 = deco_3.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(56, 47).addBox(-1.0F, -3.0F, -0.5F, 3.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.5F, -2.1412F, -0.6417F, 0.6545F, 0.0F, 0.0F));
        PartDefinition cube_r7 = deco_3.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(78, 37).addBox(-1.0F, -2.0F, -0.5F, 2.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -7.6412F, 5.1083F, 0.1745F, 0.0F, 0.0F));
        // All texOffs regions above must fit inside this 128 by 128 texture.
        return LayerDefinition.create(meshdefinition, 128, 128);
    }

    @Override
    public ModelPart root() {
        return root;
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Resetting first makes every frame start from the layer's default pose, not from the
        // previous frame's animated values.
        this.root().getAllParts().forEach(ModelPart::resetPose);

        // The fraction of the current tick already rendered, used below to move the shove
        // animation time smoothly between ticks.
        float partialTick = Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(true);

        // Look angles arrive in degrees; for example, a head yaw of 90 becomes about 1.5708 rad.
        this.head.xRot = headPitch * Mth.DEG_TO_RAD;
        this.head.yRot = netHeadYaw * Mth.DEG_TO_RAD;

        setScale(this.root(), 1.5f, 1.5f, 1.5f);

        // Starts the idle state only once, at the entity's current tick count. Later frames leave
        // it running.
        entity.idleAnimState.startIfStopped(entity.tickCount);

        // Walk keyframes are driven by limb swing, at most 2 speed, with a scale factor of 3
        // applied to the swing amount.
        animateWalk(StalkerAnimations.walk, limbSwing, limbSwingAmount, 2f, 3f);

        // Idle fades out as walking speeds up: a limbSwingAmount of 0.25 gives 0.5, and 0.5 or
        // more gives 0.
        float idleScale = Math.max(0f, 1 - limbSwingAmount * 2);

        if(entity.getShoveTicks() > 0) {
            idleScale = 0f;
        }

        // Shove time is shoveTicks plus the partial tick: 4 shove ticks at a partial tick of 0.3
        // gives 4.3. The animation is applied only while shoveTicks is above zero.
        animateWhen(entity.getShoveTicks() > 0, entity.shoveAnimState, StalkerAnimations.shove, Mth.lerp(partialTick,
                entity.getShoveTicks(), entity.getShoveTicks() + 1), 1f, 1f);

        // Skipped when idleScale is zero, so idle adds nothing during a shove or at full walking
        // speed.
        if(idleScale > 0f) {
            animate(entity.idleAnimState, StalkerAnimations.idle, ageInTicks, 1f, idleScale);
        }
    }
}
