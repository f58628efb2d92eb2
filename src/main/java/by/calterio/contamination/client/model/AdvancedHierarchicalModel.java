package by.calterio.contamination.client.model;

import by.calterio.contamination.mixin.HierarchicalModelAccessor;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;

/**
 * HierarchicalModel with part scaling and animations blended at a chosen weight. Keyframes go
 * through vanilla's shared vector cache, reached with the mixin accessor.
 */
public abstract class AdvancedHierarchicalModel<T extends Entity> extends HierarchicalModel<T> {
    public void setScale(ModelPart part, float x, float y, float z) {
        part.xScale = x;
        part.yScale = y;
        part.zScale = z;
    }

    /**
     * Vanilla's animate, with the keyframes applied at the weight scale (1 is full strength).
     */
    protected void animate(AnimationState state, AnimationDefinition definition, float ageInTicks, float speed, float scale) {
        state.updateTime(ageInTicks, speed);
        state.ifStarted(s -> KeyframeAnimations.animate(this, definition, s.getAccumulatedTime(), scale,
                HierarchicalModelAccessor.accessorGetAnimationVectorCache()));
    }

    /**
     * Starts or stops the state with the condition and, while it holds, samples the definition at
     * the given time in ticks, e.g. a synced counter, so client and server stay in step.
     */
    protected void animateWhen(boolean condition, AnimationState state, AnimationDefinition definition, float timeTicks, float speed, float scale) {
        state.animateWhen(condition, (int) timeTicks);
        if (condition) {
            KeyframeAnimations.animate(this, definition, (long) (timeTicks * 50 * speed), scale,
                    HierarchicalModelAccessor.accessorGetAnimationVectorCache());
        }
    }

    /**
     * Rotation channel about X from (seconds, degrees) pairs, linear between them.
     */
    public static AnimationChannel rotationX(float... timeAndDegrees) {
        Keyframe[] keyframes = new Keyframe[timeAndDegrees.length / 2];
        for (int i = 0; i < keyframes.length; i++) {
            keyframes[i] = new Keyframe(timeAndDegrees[2 * i], KeyframeAnimations.degreeVec(timeAndDegrees[2 * i + 1], 0, 0), AnimationChannel.Interpolations.LINEAR);
        }
        return new AnimationChannel(AnimationChannel.Targets.ROTATION, keyframes);
    }
}
