/*
 * Extends the vanilla melee goal so that a Hugger in melee range attaches itself to its target
 * before normal attacking goes on. It picks a random spot near one side of the target's bounding
 * box and a random height. Other mobs using this goal just get plain melee behaviour.
 */
package by.calterio.contamination.entity.goal;

import by.calterio.contamination.entity.Hugger;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

public class HuggerMeleeAttackGoal extends MeleeAttackGoal {
    private float x = 0;
    private float z = 0;

    public HuggerMeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        super(mob, speedModifier, followingTargetEvenIfNotSeen);
    }


    @Override
    public void tick() {
        if (mob instanceof Hugger hugger) {
            // Runs only while not latched, so the spot is chosen once per latch and not again
            // every tick.
            if (hugger.getEntityLatchedTo() == null && hugger.getTarget() != null && hugger.isWithinMeleeAttackRange(mob.getTarget())) {
                this.computeOffset(mob.getTarget());
                // The height falls anywhere from the target's feet up to 90% of its bounding-box
                // height.
                hugger.setLatchOffset(x, (float) (mob.getTarget().getBbHeight() * 0.9f * Math.random()), z);
                hugger.setLatchedTo(hugger.getTarget().getId());
            }
        }

        super.tick();
    }

    private void computeOffset(LivingEntity target) {
        if (Math.random() < 0.5) {
            // One axis is pushed out to about 0.8 bounding-box widths on a random side, and the
            // other gets only a small jitter. For a width of 0.6, the chosen axis lands between
            // ±0.39 and ±0.57, and the other between -0.09 and 0.09.
            x = (float) ((Math.random() < 0.5 ? 1 : -1) * 0.8 * target.getBbWidth() + (target.getBbWidth()) * (Math.random() - 0.5) * 0.3);
            z = (float) (target.getBbWidth() * (Math.random() - 0.5) * 0.3);
        } else {
            z = (float) ((Math.random() < 0.5 ? 1 : -1) * 0.8 * target.getBbWidth() + (target.getBbWidth()) * (Math.random() - 0.5) * 0.3);
            x = (float) (target.getBbWidth() * (Math.random() - 0.5) * 0.3);
        }
    }
}
