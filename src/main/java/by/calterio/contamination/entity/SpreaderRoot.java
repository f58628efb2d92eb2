/*
 * A stationary hostile entity bound to the nearest Spreader. It is damaged every tick while that
 * parent is absent or dying. On the server each tick it tracks its target with a movement lead,
 * then in the last 14 ticks freezes its aim, draws a particle aiming line and fires a beam. The
 * beam hurts and contaminates the first non-contaminated living entity it crosses. Shot timing is
 * an absolute tick of the parent's tickCount kept in nextShot. Lethal damage while the parent
 * lives does not kill it: it goes inactive for a difficulty-based time and passes half its max
 * health as damage to the parent.
 */
package by.calterio.contamination.entity;

import by.calterio.contamination.Util;
import by.calterio.contamination.data.entity.DataAttachments;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SpreaderRoot extends ContaminatedEntity {

    /**
     * Found by the proximity search in tick; its tickCount is the clock that nextShot is measured
     * against, and null or dying here turns off the damage reductions and the fake death.
     */
    private Spreader parent;

    public SpreaderRoot(EntityType<? extends ContaminatedEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Zero movement speed and knockback resistance of 100 keep the root in place; FOLLOW_RANGE is
     * the radius of the player search in tick.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 60)
                .add(Attributes.MOVEMENT_SPEED, 0)
                .add(Attributes.ATTACK_DAMAGE, 8)
                .add(Attributes.ATTACK_KNOCKBACK, 1.5)
                .add(Attributes.KNOCKBACK_RESISTANCE, 100)
                .add(Attributes.FOLLOW_RANGE, 50);
    }

    /**
     * Synced countdown, -1 by default, set to getDownTime by die and lowered by one each server
     * tick while a parent exists; isInactive treats values above 5 as inactive.
     */
    public static final EntityDataAccessor<Integer> INACTIVE_TICKS = SynchedEntityData.defineId(SpreaderRoot.class,
            EntityDataSerializers.INT);
    /**
     * Synced shot counter: -1 when idle, set to 1 when a shot fires, then raised each tick until
     * setShootTicks turns 21 back into -1.
     */
    public static final EntityDataAccessor<Integer> SHOOT_TICKS = SynchedEntityData.defineId(SpreaderRoot.class,
            EntityDataSerializers.INT);

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(INACTIVE_TICKS, -1);
        builder.define(SHOOT_TICKS, -1);
    }

    @Override
    public float getBaseContaminationDamage() {
        return 33f;
    }

    /**
     * Aim point for prepareToShoot and shoot; it is only updated while more than 14 ticks remain
     * before the shot, so it stays frozen during the wind-up.
     */
    Vec3 lookAt = null;
    Vec3 targetDelta = null;
    Vec3 oldTargetPos = null;

    @Override
    public void tick() {
        super.tick();
        if (this.parent == null || this.parent.isRemoved()) {
            // Searches 48 blocks around the bounding box in each direction. A parent, once found,
            // is kept until it leaves the level, e.g. with its unloaded chunk; then it is sought
            // again.
            Spreader parent = level().getNearestEntity(Spreader.class, TargetingConditions.forNonCombat(), this,
                    this.getX(),
                    this.getY(),
                    this.getZ(),
                    this.getBoundingBox().inflate(48, 48, 48));
            this.parent = parent;
            // With no Spreader in range the root loses 5 health per server tick, and hurt applies
            // it at full strength because the parent is null.
            if (parent == null) {
                if (!level().isClientSide)
                    this.hurt(level().damageSources().generic(), 5);
            }
        } else if (this.parent.isDeadOrDying()) {
            if (!level().isClientSide)
                this.hurt(level().damageSources().generic(), 5);
        }
        if (this.parent == null) return;
        // Everything below, including the ServerLevel casts in prepareToShoot and shoot, runs only
        // on the server.
        if (level().isClientSide) return;

        // At exactly 0 the root fully heals (9999 exceeds its 60 max health). Example: after die
        // sets 300, it becomes active once the count drops to 5 and heals 5 ticks later.
        this.setInactiveTicks(this.getInactiveTicks() - 1);
        if (this.getInactiveTicks() == 0)
            this.heal(9999);

        if (this.getShootTicks() >= 1) {
            this.setShootTicks(this.getShootTicks() + 1);
        }

        // Tracking phase while more than 14 ticks remain. When nextShot is -1 or already past, the
        // difference is negative and the else branch runs instead.
        if (nextShot - parent.tickCount > 14) {
            if (this.getTarget() != null) {
                if (oldTargetPos == null)
                    oldTargetPos = new Vec3(this.getTarget().getX(), this.getTarget().getY(), this.getTarget().getZ());
                // Per-tick movement of the target since the previous tracking tick. The aim leads
                // it by 14 ticks horizontally and aims at mid-height. Example: moving 0.2 blocks
                // per tick in X aims 2.8 blocks ahead.
                targetDelta = new Vec3(this.getTarget().getX() - oldTargetPos.x, this.getTarget().getY() - oldTargetPos.y, this.getTarget().getZ() - oldTargetPos.z);
                oldTargetPos = new Vec3(this.getTarget().getX(), this.getTarget().getY(), this.getTarget().getZ());
                lookAt = new Vec3(this.getTarget().getX() + (targetDelta.x * 14), this.getTarget().getY() + (this.getTarget().getBbHeight() / 2), this.getTarget().getZ() + (targetDelta.z * 14));
            }
            if (lookAt != null) {
                this.lookAt(EntityAnchorArgument.Anchor.EYES,this.lookAt);
            }
        } else {
            // Warning sound exactly 14 ticks before the shot, when tracking stops.
            if (nextShot - parent.tickCount == 14) {
                level().playSound(null, getX(), getY(), getZ(), SoundEvents.EVOKER_PREPARE_ATTACK, SoundSource.HOSTILE, 3.0F, 2.0F);
            }
            this.prepareToShoot();
            // Fires on the scheduled tick and starts the shot counter.
            if (nextShot - parent.tickCount == 0) {
                this.setShootTicks(1);
                this.shoot();
            }
        }

        if (this.getTarget() != null && !this.isInactive()) {
            // A new shot is scheduled only after the previous one has passed, so a pending
            // countdown is never pushed back.
            if (nextShot < parent.tickCount)
                nextShot = this.shootFrequency() + parent.tickCount;
        }

        // Going inactive drops any pending shot.
        if (this.isInactive())
            nextShot = -1;

        // Retargets once per 20 ticks: the nearest player within follow range, with creative
        // players treated as no target.
        if (this.tickCount % 20 != 0) return;

        Player player = this.level().getNearestPlayer(this, this.getAttributeValue(Attributes.FOLLOW_RANGE));
        this.setTarget(player == null ? null : (player.isCreative() ? null : player));
    }

    /**
     * Ticks until the next shot. The delay shrinks with the parent's health fraction and with
     * difficulty (easy 1.5, normal 1, hard 0.7). Example: normal difficulty and a full-health
     * parent give 25 + 60 × 1.6 = 121, plus 0..10, so 121..131 ticks. Hard difficulty at half
     * health gives 71..81 after the int cast truncates.
     */
    public int shootFrequency() {
        Difficulty difficulty = level().getDifficulty();
        if (parent == null || parent.isDeadOrDying())
            return -10000;

        float difficultyFactor = 1;

        if (difficulty == Difficulty.EASY)
            difficultyFactor = 1.5f;

        if (difficulty == Difficulty.HARD)
            difficultyFactor = 0.7f;

        return (int) (random.nextIntBetweenInclusive(0, 10) + 25 + (60 * difficultyFactor * (0.6 + (parent.getHealth() / parent.getMaxHealth()))));
    }

    @Override
    protected void playHurtSound(DamageSource ds) {
        super.playHurtSound(ds);
        level().playSound(null, getX(), getY(), getZ(), SoundEvents.SLIME_ATTACK, SoundSource.HOSTILE, 2.0F, 0.5F);
        level().playSound(null, getX(), getY(), getZ(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.HOSTILE, 2.0F, 0.5F);
        level().playSound(null, getX(), getY(), getZ(), SoundEvents.PHANTOM_HURT, SoundSource.HOSTILE, 2.0F, 2F);
    }

    /**
     * Absolute parent tickCount of the next shot, or -1 when none is scheduled.
     */
    protected int nextShot = -1;

    /**
     * Draws the aiming line with CRIT particles from one block in front of the eyes toward lookAt,
     * without hitting anything.
     */
    protected void prepareToShoot() {
        if (lookAt == null || this.getTarget() == null || this.isInactive()) return;

        Vec3 pos = this.getEyePosition().add(this.getLookAngle());

        // About 3 steps per block, capped at 200. Example: 10 blocks gives 30 steps of 1/3 block;
        // the loop runs 81 steps, so the line extends about 27 blocks, past the aim point.
        int raycasts = (int) Math.min(200, pos.distanceTo(lookAt) * 3);
        double xAdd = (lookAt.x - pos.x) / raycasts;
        double yAdd = (lookAt.y - pos.y) / raycasts;
        double zAdd = (lookAt.z - pos.z) / raycasts;

        Vec3 curr = new Vec3(pos.x, pos.y, pos.z);
        // Particles go to each server player within 128 blocks with long-distance rendering
        // forced.
        List<ServerPlayer> players = this.level().getEntitiesOfClass(ServerPlayer.class, this.getBoundingBox().inflate(128));

        for (int l = 0; l <= raycasts + 50; l++) {
            for (ServerPlayer player : players)
                ((ServerLevel) this.level()).sendParticles(player, ParticleTypes.CRIT, true, curr.x, curr.y, curr.z, 1, 0.05, 0.05, 0.05, 0);
            curr = curr.add(xAdd, yAdd, zAdd);
        }
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    /**
     * While the parent lives, damage is applied only when the root is active. Without a live
     * parent isInactive is true, so exactly one of the two calls runs.
     */
    @Override
    protected void actuallyHurt(DamageSource pDamageSource, float pDamageAmount) {
        if (this.parent == null || this.parent.isDeadOrDying()) {
            super.actuallyHurt(pDamageSource, pDamageAmount);
        }
        if (!this.isInactive())
            super.actuallyHurt(pDamageSource, pDamageAmount);
    }

    @Override
    public boolean hurt(DamageSource ds, float amt) {
        if (this.parent == null || this.parent.isDeadOrDying()) {
            return super.hurt(ds, amt);
        }
        // Attackers more than 10 blocks away (squared distance over 100) deal a quarter damage.
        // Example: 8 damage from 12 blocks becomes 2.
        if (ds.getEntity() != null)
            if (ds.getEntity().distanceToSqr(this) > 100)
                amt *= 0.25;
        if (this.isInactive()) return false;
        return super.hurt(ds, amt);
    }

    /**
     * A real death happens only without a live parent or for a creative player's damage. Otherwise
     * the root keeps 1% health (0.6 of 60) and starts its down time.
     */
    @Override
    public void die(DamageSource damageSource) {
        if (this.parent == null || this.parent.isDeadOrDying()) {
            super.die(damageSource);
            return;
        }
        if ((damageSource.isCreativePlayer())) {
            super.die(damageSource);
            return;
        }
        this.setHealth(this.getMaxHealth() * 0.01f);
        this.setInactiveTicks(this.getDownTime());
        // The Spreader's flag is raised only around this call, and it is cleared right after.
        parent.shouldTakeDamage = true;

        // Player-attack damage attributed to whoever caused the killing blow, dealing half the
        // root's max health (30) to the parent.
        DamageSource source = new DamageSource(Holder.direct(this.damageSources().damageTypes.get(DamageTypes.PLAYER_ATTACK)), null, damageSource.getEntity());

        this.parent.hurt(source, this.getMaxHealth() * 0.5f);
        parent.shouldTakeDamage = false;

        if (level().isClientSide) return;

        level().playSound(null, getX(), getY(), getZ(), SoundEvents.PHANTOM_DEATH, SoundSource.HOSTILE, 3.0F, 0.5F);
        level().playSound(null, getX(), getY(), getZ(), SoundEvents.BEACON_DEACTIVATE, SoundSource.HOSTILE, 3.0F, 0.5F);
        level().playSound(null, getX(), getY(), getZ(), SoundEvents.CONDUIT_DEACTIVATE, SoundSource.HOSTILE, 3.0F, 0.5F);
        level().playSound(null, getX(), getY(), getZ(), SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.HOSTILE, 3.0F, 1F);
    }

    /**
     * Inactive also means no live parent, which blocks shooting and, via hurt and actuallyHurt,
     * changes how damage is taken.
     */
    public boolean isInactive() {
        if (parent == null || parent.isDeadOrDying())
            return true;
        return this.getInactiveTicks() > 5;
    }

    public int getInactiveTicks() {
        return this.entityData.get(INACTIVE_TICKS);
    }

    public void setInactiveTicks(int val) {
        this.entityData.set(INACTIVE_TICKS, val);
    }

    public int getShootTicks() {
        return this.entityData.get(SHOOT_TICKS);
    }

    public void setShootTicks(int val) {
        // Caps the shot counter: anything above 20 resets it to idle.
        if (val > 20) {
            this.entityData.set(SHOOT_TICKS, -1);
            return;
        }
        this.entityData.set(SHOOT_TICKS, val);
    }

    /**
     * Hitscan beam along the same stepped line as prepareToShoot. It stops at the first step whose
     * small box contains a living entity.
     */
    private void shoot() {
        if (lookAt == null || this.getTarget() == null || this.isInactive()) return;

        Vec3 pos = this.getEyePosition().add(this.getLookAngle());

        int raycasts = (int) Math.min(200, pos.distanceTo(lookAt) * 3);
        double xAdd = (lookAt.x - pos.x) / raycasts;
        double yAdd = (lookAt.y - pos.y) / raycasts;
        double zAdd = (lookAt.z - pos.z) / raycasts;

        Vec3 curr = new Vec3(pos.x, pos.y, pos.z);
        List<ServerPlayer> players = this.level().getEntitiesOfClass(ServerPlayer.class, this.getBoundingBox().inflate(128));

        this.level().playSound(null, curr.x, curr.y, curr.z, SoundEvents.FIREWORK_ROCKET_LARGE_BLAST, SoundSource.HOSTILE, 3.0F, 0.5F);
        this.level().playSound(null, curr.x, curr.y, curr.z, SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 3.0F, 2F);

        for (int p = 0; p <= raycasts + 50; p++) {
            // The box reaches about a sixth of a block each way around the sample point, roughly
            // half a step at 3 steps per block.
            AABB collision = new AABB(curr, curr).inflate(0.1666);
            // Contaminated entities, including the root itself, are never hit.
            List<LivingEntity> collided = this.level().getEntitiesOfClass(LivingEntity.class, collision, ((Predicate<LivingEntity>) entity -> entity instanceof ContaminatedEntity).negate());
            for (ServerPlayer player : players) {
                ((ServerLevel) this.level()).sendParticles(player, ParticleTypes.END_ROD, true, curr.x, curr.y, curr.z, 1, 0, 0, 0, 0);
                ((ServerLevel) this.level()).sendParticles(player, ParticleTypes.SOUL_FIRE_FLAME, true, curr.x, curr.y, curr.z, 1, 0.05, 0.05, 0.05, 0.1);
            }
            DamageSource source = this.damageSources().mobAttack(this);
            for (LivingEntity living : collided) {
                // Only the first entity in the list is handled: it takes a melee attack,
                // contamination and 0.02 irradiation unless it blocks, then the method returns.
                this.doHurtTarget(living);
                Util.contaminate(living, this.getContaminationDamage(), source);

                if (!living.isDamageSourceBlocked(source))
                    living.getData(DataAttachments.CONTAMINATION_DATA).addEntityIrradiation(0.02f);

                level().playSound(null, curr.x, curr.y, curr.z, SoundEvents.ZOMBIE_VILLAGER_CONVERTED, SoundSource.HOSTILE, 1.5F, 1F);
                level().playSound(null, curr.x, curr.y, curr.z, SoundEvents.ZOMBIE_INFECT, SoundSource.HOSTILE, 1.5F, 2F);
                level().playSound(null, curr.x, curr.y, curr.z, SoundEvents.FIREWORK_ROCKET_LARGE_BLAST, SoundSource.HOSTILE, 1.5F, 1.5F);
                ((ServerLevel) this.level()).sendParticles(ParticleTypes.SOUL_FIRE_FLAME, curr.x, curr.y, curr.z, 16, 0, 0, 0, 0.1);
                return;
            }
            curr = curr.add(xAdd, yAdd, zAdd);
        }
    }

    public AnimationState shootState = new AnimationState();
    public AnimationState idleState = new AnimationState();
    public AnimationState inactiveState = new AnimationState();

    /**
     * Together with isPersistenceRequired, keeps the root in the world in peaceful mode and
     * against normal despawning.
     */
    protected boolean shouldDespawnInPeaceful() {
        return false;
    }

    public boolean isPersistenceRequired() {
        return true;
    }

    /**
     * Inactive duration after a fake death: 400 ticks on easy, 200 on hard, and 300 otherwise.
     */
    public int getDownTime() {
        Difficulty difficulty = level().getDifficulty();
        int ticks = 300;
        if (difficulty == Difficulty.EASY)
            ticks = 400;

        if (difficulty == Difficulty.HARD)
            ticks = 200;

        return ticks;
    }
}
