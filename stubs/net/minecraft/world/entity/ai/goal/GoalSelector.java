// Stand-in for Minecraft: runs goals by priority: stops those that cannot continue, starts usable ones whose flags are free or held by a lower-priority goal, ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private static final WrappedGoal NO_GOAL = new WrappedGoal(Integer.MAX_VALUE, new Goal() {
        @Override public boolean canUse() { return false; }
    });
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    /**
     * No method here adds to disabledFlags, unlike Minecraft's disableControlFlag, so this set
     * never stops or blocks a goal.
     */
    private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }

    private boolean goalCanBeReplacedForAllFlags(WrappedGoal goal) {
        for (Goal.Flag flag : goal.getFlags()) if (!lockedFlags.getOrDefault(flag, NO_GOAL).canBeReplacedBy(goal)) return false;
        return true;
    }

    private boolean goalContainsAnyFlags(WrappedGoal goal) {
        for (Goal.Flag flag : goal.getFlags()) if (disabledFlags.contains(flag)) return true;
        return false;
    }

    public void tick() {
        for (WrappedGoal goal : availableGoals)
            if (goal.isRunning() && (goalContainsAnyFlags(goal) || !goal.canContinueToUse())) goal.stop();
        lockedFlags.entrySet().removeIf(e -> !e.getValue().isRunning());
        for (WrappedGoal goal : availableGoals) {
            if (!goal.isRunning() && !goalContainsAnyFlags(goal) && goalCanBeReplacedForAllFlags(goal) && goal.canUse()) {
                for (Goal.Flag flag : goal.getFlags()) {
                    lockedFlags.getOrDefault(flag, NO_GOAL).stop();
                    lockedFlags.put(flag, goal);
                }
                goal.start();
            }
        }
        tickRunningGoals(true);
    }

    public void tickRunningGoals(boolean tickAll) {
        for (WrappedGoal goal : availableGoals)
            if (goal.isRunning() && (tickAll || goal.requiresUpdateEveryTick())) goal.tick();
    }
}
