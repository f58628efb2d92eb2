// Stand-in for Minecraft: the checks one entity makes before treating another as a target.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class TargetingConditions {
    private final boolean isCombat;
    private double range = -1.0;
    private boolean checkLineOfSight = true;
    @Nullable private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean isCombat) { this.isCombat = isCombat; }

    public static TargetingConditions forCombat() { return new TargetingConditions(true); }
    public static TargetingConditions forNonCombat() { return new TargetingConditions(false); }

    public TargetingConditions range(double range) { this.range = range; return this; }
    public TargetingConditions selector(@Nullable Predicate<LivingEntity> selector) { this.selector = selector; return this; }

    public boolean test(@Nullable LivingEntity attacker, LivingEntity target) {
        if (attacker == target || !target.canBeSeenByAnyone()) return false;
        if (selector != null && !selector.test(target)) return false;
        if (attacker == null) return !isCombat || target.canBeSeenAsEnemy() && target.level().getDifficulty() != Difficulty.PEACEFUL;
        if (isCombat && !attacker.canAttack(target)) return false;
        if (range > 0.0) {
            // Uses the bare range here; Minecraft first scales it by how visible the target is to
            // the attacker, then applies the 2-block floor.
            double max = Math.max(range, 2.0);
            if (attacker.distanceToSqr(target.getX(), target.getY(), target.getZ()) > max * max) return false;
        }
        return !(checkLineOfSight && attacker instanceof Mob mob && !mob.hasLineOfSight(target));
    }
}
