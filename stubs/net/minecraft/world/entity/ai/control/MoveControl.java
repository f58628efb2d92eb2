// Stand-in for Minecraft: walks a mob straight toward a wanted position at attribute speed x modifier.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ, speedModifier;
    protected Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) { this.mob = mob; }

    public void setWantedPosition(double x, double y, double z, double speed) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        speedModifier = speed;
        operation = Operation.MOVE_TO;
    }

    public void tick() {
        if (operation != Operation.MOVE_TO) return;
        operation = Operation.WAIT;
        Vec3 d = new Vec3(wantedX - mob.getX(), wantedY - mob.getY(), wantedZ - mob.getZ());
        double dist = d.length();
        if (dist < 5.0E-4) return;
        float yaw = (float) (Mth.atan2(d.z, d.x) * Mth.RAD_TO_DEG) - 90.0f;
        mob.setYRot(Mth.approachDegrees(mob.getYRot(), yaw, 90.0f));
        mob.yBodyRot = mob.getYRot();
        double speed = speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
        // Minecraft sets the mob's speed and forward input instead of its velocity, and can jump;
        // this stub never handles STRAFE or JUMPING.
        mob.setDeltaMovement(d.scale(Math.min(speed, dist) / dist));
    }

    public enum Operation { WAIT, MOVE_TO, STRAFE, JUMPING }
}
