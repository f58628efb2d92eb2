/*
 * A GeckoLib-animated throwable projectile that curves, speeds up and expires on its own, and can
 * link to a sibling shot to form a damaging arc. Each tick turns its velocity by rotationFactor
 * degrees about the vertical axis, grows its speed, runs createChain, and discards the shot once
 * tickCount reaches the synced lifetime. Direct hits and chain hits both go through hurtEntity. It
 * contaminates a living target, applies damage unless a shield stops it, and removes the
 * projectile. Damage and owner are plain fields set by the shooter through their setters, unlike
 * the batch id, chain distance and lifetime, which are synced to clients.
 */
package by.calterio.contamination.entity;

import by.calterio.contamination.Util;
import by.calterio.contamination.data.entity.ContaminationData;
import by.calterio.contamination.data.entity.DataAttachments;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PrimeSpreaderProjectile extends ThrowableProjectile implements GeoEntity {
    public float shotAtYRot = 0;
    public float shotAtXRot = 0;
    public float shotAtVelocity = 0;
    /**
     * Not synced, so it holds a value only on the side where setDamage was called; it starts at 0
     * until then.
     */
    private float damage = 0;
    /**
     * Used as the attacker in every damage source this projectile builds; onHitEntity discards the
     * shot without harm while it is null.
     */
    private LivingEntity owner = null;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    protected static final RawAnimation FLY = RawAnimation.begin().thenLoop("fly");

    /**
     * Degrees added to the heading each tick. At 5 a shot turns a full circle in 72 ticks, and
     * because its speed also grows the path widens into a spiral.
     */
    public float rotationFactor = 0f;

    /**
     * Fallback batch id for shots never given one; all such shots share it, so they can chain to
     * one another.
     */
    public static final UUID DEFAULT_BATCH = UUID.fromString("7e79b3da-2903-4bae-9e36-47d2465da26c");

    public static final EntityDataAccessor<Optional<UUID>> BATCH_UUID =
            SynchedEntityData.defineId(PrimeSpreaderProjectile.class, EntityDataSerializers.OPTIONAL_UUID);
    /**
     * Maximum link reach; the default 0 leaves createChain idle, since it requires more than 0.3.
     */
    public static final EntityDataAccessor<Float> CHAIN_DIST =
            SynchedEntityData.defineId(PrimeSpreaderProjectile.class, EntityDataSerializers.FLOAT);

    /**
     * Lifetime in ticks; the default 200 is ten seconds at the normal 20 ticks per second.
     */
    public static final EntityDataAccessor<Integer> STAYS_ALIVE_FOR =
            SynchedEntityData.defineId(PrimeSpreaderProjectile.class, EntityDataSerializers.INT);

    protected PrimeSpreaderProjectile(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(CHAIN_DIST, 0f);
        builder.define(BATCH_UUID, Optional.of(DEFAULT_BATCH));
        builder.define(STAYS_ALIVE_FOR, 200);
    }

    @Override
    protected void onHitEntity(EntityHitResult pResult) {
        super.onHitEntity(pResult);
        if (pResult.getEntity() instanceof ContaminatedEntity) return; // never hurt other contaminated entities
        // Without an owner there is no attacker for mobAttack, so the shot is removed without
        // dealing damage or contamination.
        if (owner == null) {
            discard();
            return;
        }
        DamageSource damagesource = damageSources().mobAttack(owner);
        hurtEntity(damagesource, pResult.getEntity(), false);
    }

    /**
     * raycast is true only for chain hits. In that case any raised shield blocks, while a direct
     * hit is judged by isDamageSourceBlocked alone.
     */
    private void hurtEntity(DamageSource damageSource, Entity entity, boolean raycast) {
        if (!level().isClientSide) {
            if (entity instanceof LivingEntity living) {
                DamageSource s = level().damageSources().mobProjectile(this, owner);
                // Contamination of 600 is applied before the block check, so a shielded target
                // still receives it.
                Util.contaminate(living, 600, s);
                ContaminationData data = living.getData(DataAttachments.CONTAMINATION_DATA);
                if (!living.isDamageSourceBlocked(s) &&
                        !(living.isBlocking() && raycast)) {
                    living.hurt(damageSource, getDamage());
                    data.addEntityIrradiation(0.05f);
                } else {
                    // A blocked player has the item in use put on a 250-tick cooldown and lowered,
                    // and entity event 30 is broadcast for that player.
                    if (living instanceof Player player) {
                        player.getCooldowns().addCooldown(player.getUseItem().getItem(), 250);
                        player.stopUsingItem();
                        player.level().broadcastEntityEvent(player, (byte) 30);
                    }
                }
                level().playSound(null, getOnPos(), SoundEvents.FIREWORK_ROCKET_LARGE_BLAST, SoundSource.HOSTILE, 1f, 0.5f);
            }
            // On the server any entity hit ends the projectile, living or not; on the client
            // nothing happens here.
            discard();
        }
    }

    @Override
    public void tick() {
        super.tick();
        // Turns the velocity about the Y axis by rotationFactor degrees each tick.
        Vector3f vec3f = getDeltaMovement().toVector3f().rotateY(rotationFactor * Mth.DEG_TO_RAD);
        setDeltaMovement(vec3f.x, vec3f.y, vec3f.z);
        // Multiplying by about 1.0101 each tick compounds: after 20 ticks the speed is roughly
        // 1.22 times the launch speed, and after 100 ticks about 2.7 times.
        setDeltaMovement(getDeltaMovement().scale(1.0101009607315063));
        createChain();
        // Compared with tickCount, so the lifetime runs out even for a shot that has only passed
        // through contaminated entities.
        if (tickCount >= getStaysAliveFor()) {
            level().playSound(null, getOnPos(), SoundEvents.FIREWORK_ROCKET_LARGE_BLAST, SoundSource.HOSTILE, 1f, 0.5f);
            discard();
        }
    }

    /**
     * Links this shot to its nearest batch sibling. The client draws a line of sparks between
     * them. The server ray-tests the segment and, on a hit, damages the target and removes both
     * shots.
     */
    private void createChain() {
        if (getChainDistance() > 0.3) {
            // The search box is this shot's box grown by the chain distance on every axis, so a
            // diagonal sibling can be somewhat farther than that distance. This shot is excluded,
            // and only equal batch ids pass.
            List<PrimeSpreaderProjectile> list =
                    level().getEntitiesOfClass(PrimeSpreaderProjectile.class,
                            getBoundingBox().inflate(getChainDistance()),
                            p->(p != this) && (p.getBatchUUID().equals(getBatchUUID())));
            PrimeSpreaderProjectile nearest = getNearestProjectile(list, this);
            if (nearest == null) return;
            Vec3 start = this.position();
            Vec3 end = nearest.position();

            double delta = start.distanceTo(end);
            // Shots closer than 0.3 are treated as overlapping and are not linked.
            if (delta < 0.3) return;
            if (level().isClientSide) {
                // Sparks sit every 0.4 blocks, raised by 0.2. A 2.0-block gap gives sparks at 0,
                // 0.4, 0.8, 1.2 and 1.6, five in all.
                for (double d = 0; d < delta; d += 0.4) {
                    double t = d / delta;
                    double x = Mth.lerp(t, start.x, end.x);
                    double y = Mth.lerp(t, start.y, end.y);
                    double z = Mth.lerp(t, start.z, end.z);
                    level().addParticle(ParticleTypes.ELECTRIC_SPARK, true, x, y + 0.2, z,
                            0, 0, 0);
                }
            }
            if (!level().isClientSide) {
                // The 0.3 margin lets the search reach targets just beside the line. The filter
                // rejects non-living and contaminated entities, so other projectiles never count
                // as hits.
                AABB box = new AABB(start, end).inflate(0.3);
                EntityHitResult hit = ProjectileUtil.getEntityHitResult(
                        level(),
                        this,
                        start,
                        end,
                        box,
                        e -> e instanceof LivingEntity && !(e instanceof ContaminatedEntity)
                );
                if (hit != null) {
                    Entity target = hit.getEntity();
                    DamageSource damagesource = damageSources().mobAttack(owner);
                    hurtEntity(damagesource, target, true);
                    // hurtEntity has already discarded this shot on the server; the partner goes
                    // too, so one chain hit costs both ends.
                    nearest.discard();
                }
            }
        }
    }

    public void setStaysAliveFor(int val) {
        this.entityData.set(STAYS_ALIVE_FOR, val);
    }

    public int getStaysAliveFor() {
        return this.entityData.get(STAYS_ALIVE_FOR);
    }

    public void setChainDistance(float val) {
        this.entityData.set(CHAIN_DIST, val);
    }

    public float getChainDistance() {
        return this.entityData.get(CHAIN_DIST);
    }

    public void setDamage(float val) {
        this.damage = val;
    }

    public float getDamage() {
        return this.damage;
    }

    public void setProjectileOwner(LivingEntity entity) {
        owner = entity;
    }

    public LivingEntity getProjectileOwner() {
        return owner;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller with a 3-tick transition that loops the fly animation.
        controllers.add(new AnimationController<>(this, "controller", 3, this::controller));
    }

    protected PlayState controller(final AnimationState<PrimeSpreaderProjectile> event) {
        return event.setAndContinue(FLY);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void shootFromRotation(Entity shooter, float x, float y, float z, float velocity, float inaccuracy) {
        super.shootFromRotation(shooter, x, y, z, velocity, inaccuracy);
    }

    /**
     * Linear scan by squared distance. It returns null for an empty list and, on equal distances,
     * keeps the earlier element.
     */
    public static PrimeSpreaderProjectile getNearestProjectile(List<PrimeSpreaderProjectile> list, Entity self) {
        PrimeSpreaderProjectile nearest = null;
        double bestDist = Double.MAX_VALUE;

        for (PrimeSpreaderProjectile p : list) {
            double dist = self.distanceToSqr(p);
            if (dist < bestDist) {
                bestDist = dist;
                nearest = p;
            }
        }
        return nearest;
    }

    public UUID getBatchUUID() {
        // An empty Optional falls back to DEFAULT_BATCH, so callers always get an id to compare.
        return entityData.get(BATCH_UUID).orElse(DEFAULT_BATCH);
    }

    public void setBatchUUID(UUID uuid) {
        entityData.set(BATCH_UUID, Optional.of(uuid));
    }
}
