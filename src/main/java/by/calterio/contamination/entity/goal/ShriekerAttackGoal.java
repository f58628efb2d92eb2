/*
 * Drives a Shrieker's ranged scream attack from a tick countdown tied to the mob's nextShriekTick.
 * Each tick it closes in on a far-away target and publishes the countdown to synced data. At set
 * countdown values it locks a facing, plays charge and boom sounds, and then freezes the mob while
 * it screams. From 60 down to 20 it damages players in a narrow cone every 10 ticks.
 * attemptResetShriek schedules the next cycle once one ends or while the target is too far away.
 */
package by.calterio.contamination.entity.goal;

import by.calterio.contamination.Util;
import by.calterio.contamination.entity.Shrieker;

import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ShriekerAttackGoal extends Goal {
    Shrieker entity;
    /**
     * The facing picked at countdown 78, held through the whole scream.
     */
    float yRot = 0;

    public ShriekerAttackGoal(Shrieker entity) {
        this.entity = entity;
    }

    @Override
    public boolean canUse() {
        return entity.getTarget() != null;
    }

    @Override
    public boolean canContinueToUse() {
        return entity.getTarget() != null;
    }


    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    /**
     * Set only when this goal started a path itself, so it stops only that path and not navigation
     * started by others.
     */
    private boolean shouldResetNavigation = false;

    public void tick() {
        LivingEntity target = entity.getTarget();
        if (target == null) {
            return;
        }

        // 8 * 8 compares squared distance, so the goal chases only beyond 8 blocks, and only when
        // no path is active.
        if (entity.distanceToSqr(target) > 8 * 8 && entity.getNavigation().isDone()) {
            entity.getNavigation().moveTo(target, 1.3);
            shouldResetNavigation = true;
        } else if (shouldResetNavigation) {
            shouldResetNavigation = false;
            entity.getNavigation().stop();

        }

        attemptResetShriek();
        // Clients read the countdown from synced data; the shrieking flag is on for any value
        // above 0.
        entity.getEntityData().set(Shrieker.SHRIEK_TICKS, shriekTicksLeft());
        entity.setShrieking(shriekTicksLeft() > 0);

        if (shriekTicksLeft() == 78) {
            entity.getNavigation().stop();

            double dX = target.getX() - entity.getX();
            double dZ = target.getZ() - entity.getZ();

            float angle = (float) Mth.atan2(dZ, dX);
            // atan2 gives the angle from the X axis in radians. A random ±30 degrees is added, the
            // sum is converted to degrees, and 90 is subtracted to turn it into the game's yaw. A
            // target straight along +Z gives 90 − 90 = 0.
            yRot = Mth.wrapDegrees((angle + entity.getRandom().nextIntBetweenInclusive(-30, 30) * Mth.DEG_TO_RAD) * Mth.RAD_TO_DEG - 90);
        }

        if (shriekTicksLeft() == 70) {
            this.entity.level().playSound(null, entity.getOnPos(), SoundEvents.WARDEN_SONIC_CHARGE, SoundSource.HOSTILE, 1f, 2f);
        }

        if (shriekTicksLeft() == 60) {
            this.entity.level().playSound(null, entity.getOnPos(), SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 1f, 2f);
        }

        if (entity.isShrieking()) {
            entity.getNavigation().stop();
            entity.setDeltaMovement(0, entity.getDeltaMovement().y(), 0);
            // A one-tick slowness at amplifier 20, renewed every tick, keeps the mob pinned for as
            // long as it shrieks.
            entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 1, 20, false, false));

            entity.setYHeadRot(yRot);
            entity.setYRot(yRot);
            entity.setYBodyRot(yRot);

        }

        // The window covers 41 countdown values, so the tickCount % 10 check lands 4 or 5 damage
        // pulses in it.
        if (shriekTicksLeft() >= 20 && shriekTicksLeft() <= 60) {
            if (entity.tickCount % 10 == 0) {
                this.damage();
            }

            if (entity.tickCount % 4 == 0) {
                this.entity.level().playSound(null, entity.getOnPos(), SoundEvents.SCULK_SHRIEKER_SHRIEK, SoundSource.HOSTILE, 3f, 2f);
                this.entity.level().playSound(null, entity.getOnPos(), SoundEvents.SCULK_SHRIEKER_SHRIEK, SoundSource.HOSTILE, 3f, 1.5f);
                this.entity.level().playSound(null, entity.getOnPos(), SoundEvents.ALLAY_AMBIENT_WITHOUT_ITEM, SoundSource.HOSTILE, 3f, 1.5f);
            }
        }
    }

    public int shriekTicksLeft() {
        // The countdown reads 80 when tickCount reaches nextShriekTick and falls by one each tick,
        // going negative after the scream. Before nextShriekTick it would be over 80, so it
        // reports -1. With nextShriekTick at 100, tick 110 gives 70, which is the charge sound.
        int t = 80 - (entity.tickCount - entity.nextShriekTick);
        if (t > 80) {
            t = -1;
        }

        return t;
    }


    public void attemptResetShriek() {
        // The next cycle is scheduled 60 ticks after the countdown passes zero, or on every tick
        // while the target is over 20 blocks away (400 is 20 squared). That keeps pushing the
        // start forward, so no scream begins from that far. The new start is 25 to 50 ticks ahead.
        if (shriekTicksLeft() < -60 || entity.distanceToSqr(entity.getTarget()) > 400) {
            entity.nextShriekTick = entity.tickCount + 25 + entity.level().random.nextIntBetweenInclusive(0, 25);
        }
    }

    public void damage() {
        // The box query finds candidates in a cube, and the squared-distance check below cuts them
        // down to a 16-block sphere.
        List<Player> players = entity.level().getEntitiesOfClass(Player.class, entity.getBoundingBox().inflate(16.0));

        for (Player target : players) {
            if (entity.distanceToSqr(target) < 16 * 16) {
                Vec3 lookVec = entity.getLookAngle();
                Vec3 targetVec = target.position().subtract(entity.position()).normalize();
                double dot = lookVec.dot(targetVec);

                // A dot product above 0.9 means the player is within about 26 degrees of the look
                // direction. The eye-to-eye ray must also be free for the hit to land.
                if (dot > 0.9 && !Util.isPathObstructed(entity.getEyePosition(), target.getEyePosition(), entity.level(), entity)) {
                    DamageSource source = entity.damageSources().mobAttack(entity);

                    target.hurt(source, (float) entity.getAttributeValue(Attributes.ATTACK_DAMAGE));
                    target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 0));
                    target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 100, 0));
                    target.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 100, 0));

                    // Players in the cone get half the mob's contamination damage, on top of
                    // attack damage and 100 ticks of weakness, slowness and mining fatigue.
                    Util.contaminate(target, entity.getContaminationDamage() / 2, source);
                }
            }

        }
    }
}
