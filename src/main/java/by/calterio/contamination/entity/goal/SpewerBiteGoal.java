/*
 * Drives a Spewer's close-range bite. While it has a target and no spit is playing, it faces the
 * target and starts a 17-tick bite animation when the target is within 2.5 blocks. Damage lands
 * when the animation counter reaches 8, and only if the target is still in range.
 */
package by.calterio.contamination.entity.goal;

import by.calterio.contamination.entity.Spewer;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class SpewerBiteGoal extends Goal {
    Spewer entity;

    public SpewerBiteGoal(Spewer entity) {
        this.entity = entity;
    }

    @Override
    public boolean canUse() {
        // A negative spit counter is needed, so this goal and the spit goal, which needs a
        // negative bite counter, each stay off while the other's animation runs.
        return entity.getTarget() != null && entity.getSpitAnimationTime() < 0;
    }
    @Override
    public boolean canContinueToUse() {
        return canUse();
    }

    public void tick() {
        super.tick();
        if (entity.getTarget() == null) {
            return;
        }
        entity.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.getTarget().getX(), entity.getTarget().getY(), entity.getTarget().getZ()));

        // The counter is restarted only once it has reached 0 or below, so a bite in progress is
        // not cut short.
        if (entity.getTarget().distanceTo(entity) < 2.5f && entity.getBiteAnimationTime() <= 0) {
            entity.setBiteAnimationTime(17);
        }

        // The range is checked again at the hit frame, so a target that backs off mid-bite takes
        // no damage.
        if (entity.getBiteAnimationTime() == 8) {
            if (entity.getTarget().distanceTo(entity) < 2.5f) {
                entity.doHurtTarget(entity.getTarget());
            }
        }
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
