/*
 * A mob AI goal that, while the stalker has a living target, chooses each tick between a
 * close-range shove and a ranged beam. Within squared distance 16 (4 blocks), and once the
 * cooldown has run out, it runs a 23-tick shove sequence whose hit lands on tick 4. Otherwise it
 * walks toward the target and traces a beam from in front of the stalker's eyes toward a lagging
 * aim point that eases toward the target. The beam hurts and contaminates the first
 * non-contaminated living entity it passes through, or stops at the first solid block. Shove
 * progress is reported to the entity through setShoveTicks when a tick runs to its end.
 */
package by.calterio.contamination.entity.goal;

import by.calterio.contamination.Util;
import by.calterio.contamination.data.level.CountdownData;
import by.calterio.contamination.entity.ContaminatedEntity;
import by.calterio.contamination.entity.Stalker;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class StalkerAttackGoal extends Goal {
    private LivingEntity target;
    private Stalker entity;
    /**
     * Lagging aim point of the beam: start() seeds it up to 10 blocks off the target, and each
     * beam tick moves it a fraction of the remaining gap.
     */
    private Vec3 targetPos = new Vec3(0, 0, 0);
    /**
     * Server players within 128 blocks, used as the recipients of trail particles; refreshed only
     * when tickCount is a multiple of 20, so it can be up to 19 ticks stale.
     */
    List<ServerPlayer> players = new ArrayList<>();


    /**
     * Beam damage cooldown in ticks; a beam hit sets it to 10, so beam damage lands at most once
     * per 10 ticks.
     */
    private int hurtTime;

    /**
     * Zero when no shove is running; counts 1 through 23 during a shove.
     */
    private int shoveTicks = 0;
    /**
     * Ticks before a new shove may start; set to 20 when a shove ends.
     */
    private int shoveCooldown = 0;
    public StalkerAttackGoal(Stalker entity) {
        this.entity = entity;
    }

    @Override
    public void tick() {
        super.tick();
        if (hurtTime > 0) hurtTime--;
        if (shoveCooldown > 0) shoveCooldown--;
        // The target is read again every tick because it can change or be cleared while the goal
        // runs.
        target = entity.getTarget();
        if(target==null)return;

        // Squared distance, so the threshold of 16 means 4 blocks.
        double dist = entity.distanceToSqr(target);
        // close range: shove the target; otherwise fire the tracking beam
        if ((!(dist > 16) && shoveCooldown <= 0) || shoveTicks > 0) {
            shoveTicks++;
            // A one-tick slowness at amplifier 10, reapplied on each shove tick, holds the stalker
            // in place during the swing.
            entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 1, 10, false, false));
            if (shoveTicks == 1) {
                entity.level().playSound(null, entity.getX(), entity.getY(), entity.getZ(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.HOSTILE, 1.5f, 0.5f);
            }
            // The hit is tried only on the fourth tick, and only if the target is still inside 4
            // blocks.
            if (shoveTicks == 4 && dist < 16) {
                Vec3 lookVec = entity.getLookAngle();
                Vec3 targetVec = target.position().subtract(entity.position()).normalize();
                double dot = lookVec.dot(targetVec);
                // Returning here skips this tick's hit; shoveTicks is already 4, so the next tick
                // moves on to 5 and the hit is not retried.
                if(Double.isNaN(dot))return;

                // A dot product above 0.5 means the target lies within about 60 degrees of the
                // look direction (cos 60° = 0.5).
                if (dot > 0.5) {
                    entity.level().playSound(null, entity.getX(), entity.getY(), entity.getZ(), SoundEvents.ZOMBIE_ATTACK_WOODEN_DOOR, SoundSource.HOSTILE, 1.5f, 0.5f);
                    entity.level().playSound(null, entity.getX(), entity.getY(), entity.getZ(), SoundEvents.WARDEN_ATTACK_IMPACT, SoundSource.HOSTILE, 1.5f, 0.5f);
                    // A blocking player takes no damage or lift: the shield gets a 100-tick
                    // cooldown, its use is stopped and entity event 30 is broadcast.
                    if (target instanceof Player player && player.isBlocking()) {
                        player.getCooldowns().addCooldown(Items.SHIELD, 100);
                        player.stopUsingItem();
                        entity.level().broadcastEntityEvent(player, (byte) 30);
                    } else {
                        // Amplifier 2 is level III: 60 ticks (3 s) of slowness, mining fatigue and
                        // weakness, plus 100 ticks of nausea.
                        if(CountdownData.isWorldStageThree(entity.level())) {
                            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 2, false, false));
                            target.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 60, 2, false, false));
                            target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 60, 2, false, false));
                            target.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 100, 2, false, false));
                        }
                        // Adds 0.9 upward velocity to the target before the melee hit.
                        target.setDeltaMovement(target.getDeltaMovement().add(0, 0.9, 0));
                        entity.doHurtTarget(target);
                    }
                }
            }
            // On tick 23 the sequence resets, and a 20-tick cooldown blocks the next shove.
            if (shoveTicks >= 23) {
                shoveTicks = 0;
                shoveCooldown = 20;
            }
        } else {
            // The stalker faces the smoothed aim point rather than the target itself, so its look
            // angle, and with it the beam origin, follows the aim.
            entity.lookAt(EntityAnchorArgument.Anchor.FEET, targetPos);
            entity.getNavigation().moveTo(target, 0.8);
            // Fraction of the gap closed per tick: 5% on easy or peaceful, 8% on normal, 12% on
            // hard. For example, an aim 10 blocks off the target on hard is 8.8 blocks off after
            // one tick.
            float speed = 0.05f;
            if (entity.level().getDifficulty() == Difficulty.NORMAL) speed = 0.08f;
            if (entity.level().getDifficulty() == Difficulty.HARD) speed = 0.12f;

            // Vertically the aim point eases toward the target's feet plus half its eye height.
            targetPos = new Vec3(
                    targetPos.x + (target.getX() - targetPos.x) * speed,
                    targetPos.y + ((target.getEyeHeight() / 2f + target.getY()) - targetPos.y) * speed,
                    targetPos.z + (target.getZ() - targetPos.z) * speed
            );

            // The beam starts one block out from the eyes along the look direction.
            Vec3 origin = entity.getEyePosition().add(entity.getLookAngle());
            // Three samples per block, clamped to 1..200; a 12-block gap gives 36 steps, each a
            // third of a block long.
            int steps = (int) Mth.clamp(origin.distanceTo(targetPos) * 3, 1, 200);
            double xGain = (targetPos.x - origin.x) / steps;
            double yGain = (targetPos.y - origin.y) / steps;
            double zGain = (targetPos.z - origin.z) / steps;

            Vec3 currPos = new Vec3(origin.x, origin.y, origin.z);
            if(entity.tickCount % 20 == 0){
                players = entity.level().getEntitiesOfClass(ServerPlayer.class, entity.getBoundingBox().inflate(128.0));
            }
            // The loop runs steps + 50 iterations inclusive, so the beam carries on for about 50
            // more steps of the same length past the aim point.
            for (int i = 0; i <= steps + 50; i++) {
                // Each sample checks a box of ±0.1666 around the point, about a third of a block
                // across, matching the one-third-block spacing.
                AABB aabb = new AABB(currPos, currPos).inflate(0.1666);
                // Contaminated entities are left out, so the beam passes through them.
                List<LivingEntity> entities = entity.level().getEntitiesOfClass(LivingEntity.class, aabb, e -> !(e instanceof ContaminatedEntity));
                // Trail particles go to each cached player with the force flag set, at every step
                // until the beam stops.
                for (ServerPlayer player : players) {
                    ((ServerLevel) entity.level()).sendParticles(player, ParticleTypes.ENCHANTED_HIT, true,
                            currPos.x, currPos.y, currPos.z,
                            2, 0.05, 0.05, 0.05, 0);
                }
                DamageSource source = entity.damageSources().mobAttack(entity);
                for (LivingEntity livingEntity : entities) {
                    // During the cooldown the beam still stops at the entity and shows its
                    // effects, but deals no damage. A hit deals one fifth of attack damage and
                    // half the stalker's contamination damage.
                    if (hurtTime <= 0) {
                        livingEntity.hurt(source, (float)(entity.getAttributeValue(Attributes.ATTACK_DAMAGE)/5));
                        Util.contaminate(livingEntity, entity.getContaminationDamage() / 2f, source);
                        hurtTime = 10;
                    }
                    // Hit sounds play only on every third tick.
                    if (entity.tickCount % 3 == 0) {
                        entity.level().playSound(null, currPos.x, currPos.y, currPos.z, SoundEvents.ZOMBIE_VILLAGER_CONVERTED, SoundSource.HOSTILE, 1.5f, 1f);
                        entity.level().playSound(null, currPos.x, currPos.y, currPos.z, SoundEvents.ZOMBIE_INFECT, SoundSource.HOSTILE, 1.5f, 2f);
                        entity.level().playSound(null, currPos.x, currPos.y, currPos.z, SoundEvents.FIRE_AMBIENT, SoundSource.HOSTILE, 1.5f, 2f);
                    }
                    ((ServerLevel) entity.level()).sendParticles(ParticleTypes.SOUL_FIRE_FLAME,
                            currPos.x, currPos.y, currPos.z,
                            16, 0, 0, 0, 0.1);
                    // The beam stops at the first entity found; this return also skips
                    // setShoveTicks for this tick.
                    return;
                }
                // A solid block stops the beam with the same flame burst and sounds, but deals no
                // damage.
                if (entity.level().getBlockState(BlockPos.containing(currPos.x, currPos.y, currPos.z)).isSolid()) {
                    ((ServerLevel) entity.level()).sendParticles(ParticleTypes.SOUL_FIRE_FLAME,
                            currPos.x, currPos.y, currPos.z,
                            16, 0, 0, 0, 0.1);
                    if (entity.tickCount % 3 == 0) {
                        entity.level().playSound(null, currPos.x, currPos.y, currPos.z, SoundEvents.ZOMBIE_VILLAGER_CONVERTED, SoundSource.HOSTILE, 1.5f, 1f);
                        entity.level().playSound(null, currPos.x, currPos.y, currPos.z, SoundEvents.ZOMBIE_INFECT, SoundSource.HOSTILE, 1.5f, 2f);
                        entity.level().playSound(null, currPos.x, currPos.y, currPos.z, SoundEvents.FIRE_AMBIENT, SoundSource.HOSTILE, 1.5f, 2f);
                    }
                    return;
                }
                currPos = currPos.add(xGain, yGain, zGain);
            }
        }
        // Reached only on ticks with no early return.
        entity.setShoveTicks(shoveTicks);

    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void start() {
        super.start();
        target = entity.getTarget();
        RandomSource random = entity.getRandom();
        // The aim starts at the target's feet height, offset by a random whole number from -10 to
        // 10 on both x and z, so the beam sweeps in. It relies on canUse having just confirmed a
        // target.
        targetPos = new Vec3(target.getX() + random.nextIntBetweenInclusive(-10, 10), target.getY(), target.getZ() + random.nextIntBetweenInclusive(-10, 10));
    }

    @Override
    public boolean canUse() {
        // canUse and canContinueToUse apply the same test: a target is present and alive.
        if (entity.getTarget() != null) {
            return entity.getTarget().isAlive();
        }
        return false;
    }

    @Override
    public boolean canContinueToUse() {
        if (entity.getTarget() != null) {
            return entity.getTarget().isAlive();
        }
        return false;
    }
}
