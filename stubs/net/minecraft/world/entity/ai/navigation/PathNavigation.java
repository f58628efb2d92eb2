// Stand-in for Minecraft: takes a mob to a place or entity in a straight line (no pathfinding), through its MoveControl.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable private Vec3 target;
    @Nullable private Entity targetEntity;
    protected double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        target = new Vec3(x, y, z);
        targetEntity = null;
        speedModifier = speed;
        // Always returns true here, unlike Minecraft, where moveTo gives false when no path to the
        // place can be made.
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
        targetEntity = entity;
        return true;
    }

    public void setSpeedModifier(double speed) { speedModifier = speed; }
    public boolean isDone() { return target == null; }

    public void stop() {
        target = null;
        targetEntity = null;
    }

    public void tick() {
        if (target == null) return;
        if (targetEntity != null) {
            if (!targetEntity.isAlive()) {
                stop();
                return;
            }
            target = targetEntity.position();
        }
        double reach = Math.max(mob.getBbWidth() * 0.5, 0.5);
        if (mob.position().distanceToSqr(target) <= reach * reach) stop();
        else mob.getMoveControl().setWantedPosition(target.x, target.y, target.z, speedModifier);
    }
}
