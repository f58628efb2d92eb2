/*
 * Defines a heavy hostile mob that syncs a shove-tick counter between server and client and tracks
 * its horizontal speed on the client. It floats in water, runs its attack goal ahead of wandering
 * and looking around, and targets players. Each hurt sound is layered from four vanilla sounds,
 * played from the server. Three death sounds are played once when damage brings its health to
 * zero. Its experience reward is twenty times the inherited base.
 */
package by.calterio.contamination.entity;

import by.calterio.contamination.entity.goal.StalkerAttackGoal;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;

public class Stalker extends ContaminatedEntity {
    public AnimationState idleAnimState = new AnimationState();
    public AnimationState shoveAnimState = new AnimationState();
    /**
     * Set only on the client in tick, so on the server it stays at its default of zero.
     */
    public float walkingAtSpeed;

    /**
     * Assigned in the static block at the bottom, and given its default of 0 in defineSynchedData.
     */
    public static final EntityDataAccessor<Integer> SHOVE_TICKS;

    public Stalker(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // getShoveTicks reads this key, so it must be registered here, next to the parent's keys,
        // before anything reads or writes it.
        builder.define(SHOVE_TICKS, 0);
    }

    @Override
    public void tick() {
        super.tick();

        if (level().isClientSide) {
            // Only the horizontal part of the motion counts: a motion of x 0.3 and z 0.4 gives
            // 0.5, whatever the vertical speed is.
            this.walkingAtSpeed = new Vec2((float)this.getDeltaMovement().x, (float)this.getDeltaMovement().z).length();
        }
    }

    @Override
    public float getBaseContaminationDamage() {
        return 20.0f;
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();

        // A lower number means a higher priority, so floating comes before attacking, and the
        // attack comes before the two priority-3 idle goals.
        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(2, new StalkerAttackGoal(this));
        this.goalSelector.addGoal(3, new RandomStrollGoal(this, 0.7f));
        this.goalSelector.addGoal(3, new RandomLookAroundGoal(this));

        // The true flag makes the target goal pick only players the mob can see.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal(this, Player.class, true));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 80.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.22D)
                .add(Attributes.ATTACK_DAMAGE, 9.5D)
                .add(Attributes.ATTACK_KNOCKBACK, 0)
                .add(Attributes.STEP_HEIGHT, 2)
                .add(Attributes.KNOCKBACK_RESISTANCE, 100)
                .add(Attributes.ATTACK_KNOCKBACK, 5)
                .add(Attributes.FOLLOW_RANGE, 48);
    }

    @Override
    protected void playHurtSound(DamageSource source) {
        super.playHurtSound(source);
        // The sounds are played only on the server, and with a null player argument they go to
        // every nearby client, so none is played twice.
        if (level().isClientSide) {
            return;
        }

        level().playSound(null, this.getOnPos(), SoundEvents.WITHER_HURT, SoundSource.HOSTILE, 1.5f, 0.5f);
        level().playSound(null, this.getOnPos(), SoundEvents.ENDER_DRAGON_HURT, SoundSource.HOSTILE, 1.5f, 0.5f);
        level().playSound(null, this.getOnPos(), SoundEvents.WARDEN_ATTACK_IMPACT, SoundSource.HOSTILE, 1.5f, 0.5f);
        level().playSound(null, this.getOnPos(), SoundEvents.WARDEN_HEARTBEAT, SoundSource.HOSTILE, 1.5f, 0.5f);
    }

    @Override
    protected void actuallyHurt(DamageSource damageSource, float damageAmount) {
        super.actuallyHurt(damageSource, damageAmount);

        // Damage that leaves the mob alive changes nothing more here; only a hit that brings
        // health to zero or below goes on.
        if (this.getHealth() > 0) {
            return;
        }

        if (level().isClientSide) {
            return;
        }

        // The flag is set once the sounds play, so later hits at zero health make no new death
        // sounds.
        if (!deathSoundPlayed) {
            level().playSound(null, this.getOnPos(), SoundEvents.WARDEN_DEATH, SoundSource.HOSTILE, 1.5f, 0.5f);
            level().playSound(null, this.getOnPos(), SoundEvents.SCULK_SHRIEKER_SHRIEK, SoundSource.HOSTILE, 1.5f, 0.5f);
            level().playSound(null, this.getOnPos(), SoundEvents.GHAST_DEATH, SoundSource.HOSTILE, 1.5f, 0.5f);
            deathSoundPlayed = true;
        }
    }

    protected int getBaseExperienceReward() {
        // A base reward of 5, for example, becomes 100.
        return super.getBaseExperienceReward() * 20;
    }

    public int getShoveTicks() {
        return this.entityData.get(SHOVE_TICKS);
    }

    public void setShoveTicks(int val) {
        // Written through synced data, so a value set on the server reaches clients.
        this.entityData.set(SHOVE_TICKS, val);
    }

    static {
        SHOVE_TICKS = SynchedEntityData.defineId(Stalker.class, EntityDataSerializers.INT);
    }
}
