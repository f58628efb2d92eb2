// Stand-in for Minecraft: picks the nearest entity of a kind within follow range as the mob's target and keeps it while valid.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    protected final Mob mob;
    protected final Class<T> targetType;
    protected final int randomInterval;
    protected final boolean mustSee;
    @Nullable protected LivingEntity target;
    protected TargetingConditions targetConditions;
    private int unseenTicks;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this.mob = mob;
        this.targetType = targetType;
        this.randomInterval = reducedTickDelay(10);
        this.mustSee = mustSee;
        setFlags(EnumSet.of(Flag.TARGET));
        this.targetConditions = TargetingConditions.forCombat().range(getFollowDistance());
    }

    protected double getFollowDistance() { return mob.getAttributeValue(Attributes.FOLLOW_RANGE); }

    @Override
    public boolean canUse() {
        if (randomInterval > 0 && mob.getRandom().nextInt(randomInterval) != 0) return false;
        findTarget();
        return target != null;
    }

    protected void findTarget() {
        double range = getFollowDistance(), best = Double.MAX_VALUE;
        target = null;
        for (T e : mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range, 4.0, range), e -> true)) {
            if (!targetConditions.test(mob, e)) continue;
            double d = e.distanceToSqr(mob.getX(), mob.getEyeY(), mob.getZ());
            if (d < best) { best = d; target = e; }
        }
    }

    @Override
    public void start() {
        mob.setTarget(target);
        unseenTicks = 0;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity t = mob.getTarget() != null ? mob.getTarget() : target;
        // Minecraft also drops a target that is on the same team as the mob; this stub has no team
        // check.
        if (t == null || !mob.canAttack(t)) return false;
        double range = getFollowDistance();
        if (mob.distanceToSqr(t) > range * range) return false;
        if (mustSee) {
            if (mob.hasLineOfSight(t)) unseenTicks = 0;
            else if (++unseenTicks > reducedTickDelay(60)) return false;
        }
        mob.setTarget(t);
        return true;
    }

    @Override
    public void stop() {
        mob.setTarget(null);
        target = null;
    }
}
