/*
 * Static keyframe animations for the stalker, each built from rotationX channels of (seconds,
 * degrees) pairs, for the model to sample.
 */
package by.calterio.contamination.client.animation.entity;

import static by.calterio.contamination.client.model.AdvancedHierarchicalModel.rotationX;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Keyframes over the bones of StalkerModel. The shove lasts the goal's 23 ticks and strikes at
 * tick 4 (0.2 s), when the goal deals its hit.
 */
public class StalkerAnimations {
    /**
     * Legs swing 25 degrees each way over a 1 s loop in diagonal pairs: left front moves with
     * right back, right front with left back.
     */
    public static final AnimationDefinition walk = AnimationDefinition.Builder.withLength(1.0F).looping()
            .addAnimation("left_leg_front_1", rotationX(0, 25, 0.5F, -25, 1.0F, 25))
            .addAnimation("right_leg_front_1", rotationX(0, -25, 0.5F, 25, 1.0F, -25))
            .addAnimation("left_leg_back_1", rotationX(0, -25, 0.5F, 25, 1.0F, -25))
            .addAnimation("right_leg_back_1", rotationX(0, 25, 0.5F, -25, 1.0F, 25))
            .build();

    /**
     * Neck dips to -5 and head lifts to 7.5 degrees at 1 s, both back to rest by 2 s.
     */
    public static final AnimationDefinition idle = AnimationDefinition.Builder.withLength(2.0F).looping()
            .addAnimation("neck", rotationX(0, 0, 1.0F, -5, 2.0F, 0))
            .addAnimation("head", rotationX(0, 0, 1.0F, 7.5F, 2.0F, 0))
            .build();

    /**
     * Not looping: body and neck pull back by 0.1 s, snap forward by 0.2 s (neck from -30 to 35),
     * ease to 0 by 0.6 s and hold until the end.
     */
    public static final AnimationDefinition shove = AnimationDefinition.Builder.withLength(1.15F)
            .addAnimation("body", rotationX(0, 0, 0.1F, -10, 0.2F, 10, 0.6F, 0, 1.15F, 0))
            .addAnimation("neck", rotationX(0, 0, 0.1F, -30, 0.2F, 35, 0.6F, 0, 1.15F, 0))
            .build();
}
