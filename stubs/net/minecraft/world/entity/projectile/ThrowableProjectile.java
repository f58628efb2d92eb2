// Stand-in for Minecraft: a thrown projectile: each tick checks for a hit along its motion, then moves, slows and falls.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Override
    public void tick() {
        super.tick();
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hit.getType() != HitResult.Type.MISS) onHit(hit);
        if (isRemoved()) return;
        Vec3 v = getDeltaMovement();
        setPos(getX() + v.x, getY() + v.y, getZ() + v.z);
        // Always slows by 0.99 here; Minecraft slows by 0.8 while the projectile is in water.
        setDeltaMovement(v.scale(0.99));
        applyGravity();
    }

    protected double getDefaultGravity() { return 0.03; }

    protected void applyGravity() {
        double g = getDefaultGravity();
        if (g != 0.0) setDeltaMovement(getDeltaMovement().add(0.0, -g, 0.0));
    }
}
