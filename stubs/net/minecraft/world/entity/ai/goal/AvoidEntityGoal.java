// Stand-in for Minecraft: runs away from the nearest entity of a kind that comes within a distance.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    private final double walkSpeedModifier, sprintSpeedModifier;
    @Nullable protected T toAvoid;
    protected final float maxDist;
    protected final Class<T> avoidClass;
    private final TargetingConditions avoidEntityTargeting;
    @Nullable private Vec3 fleeTo;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeedModifier, double sprintSpeedModifier) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeedModifier = walkSpeedModifier;
        this.sprintSpeedModifier = sprintSpeedModifier;
        this.avoidEntityTargeting = TargetingConditions.forCombat().range(maxDist).selector(e -> !(e instanceof Player p) || !p.isCreative());
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        toAvoid = null;
        double best = Double.MAX_VALUE;
        for (T e : mob.level().getEntitiesOfClass(avoidClass, mob.getBoundingBox().inflate(maxDist, 3.0, maxDist), e -> true)) {
            if (!avoidEntityTargeting.test(mob, e)) continue;
            double d = e.distanceToSqr(mob);
            if (d < best) { best = d; toAvoid = e; }
        }
        if (toAvoid == null) return false;
        // Flees 16 blocks in a straight line away from the threat, whereas Minecraft picks a
        // random reachable spot with DefaultRandomPos and gives up when no path to it can be made.
        Vec3 away = mob.position().subtract(toAvoid.position());
        away = new Vec3(away.x, 0, away.z).normalize();
        if (away.lengthSqr() == 0) away = new Vec3(mob.getRandom().nextDouble() - 0.5, 0, mob.getRandom().nextDouble() - 0.5).normalize();
        fleeTo = mob.position().add(away.scale(16.0));
        return toAvoid.distanceToSqr(fleeTo) >= toAvoid.distanceToSqr(mob);
    }

    @Override
    public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }

    @Override
    public void start() { mob.getNavigation().moveTo(fleeTo.x, fleeTo.y, fleeTo.z, walkSpeedModifier); }

    @Override
    public void stop() { toAvoid = null; }

    @Override
    public void tick() {
        if (toAvoid != null) mob.getNavigation().setSpeedModifier(mob.distanceToSqr(toAvoid) < 49.0 ? sprintSpeedModifier : walkSpeedModifier);
    }
}
