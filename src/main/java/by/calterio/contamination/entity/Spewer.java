/*
 * Defines a stationary GeckoLib-animated mob whose animation is driven by two synced countdowns,
 * one for biting and one for spitting. Whatever sets a countdown, tick lowers both by one per tick
 * down to -1. The controller plays bite while that countdown is above zero, otherwise spit while
 * its countdown is, otherwise idle. Both countdowns are written to saved data and read back. Zero
 * movement speed, knockback resistance and a false isPushable keep it in place. Hurt and death
 * layer vanilla sounds on the server, as Shrieker does.
 */
package by.calterio.contamination.entity;

import by.calterio.contamination.entity.goal.SpewerBiteGoal;
import by.calterio.contamination.entity.goal.SpewerSpitGoal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class Spewer extends ContaminatedEntity implements GeoEntity {
    /**
     * Per-instance GeckoLib animation state, handed out by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * All three loop, so an animation lasts only as long as the controller keeps choosing it.
     */
    protected static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    protected static final RawAnimation SPIT = RawAnimation.begin().thenLoop("spew");
    protected static final RawAnimation BITE = RawAnimation.begin().thenLoop("bite");

    /**
     * Remaining ticks for each attack animation, default -1. Synced so the client-side controller
     * sees the server's values.
     */
    public static final EntityDataAccessor<Integer> BITE_ANIMATION_TIME = SynchedEntityData.defineId(Spewer.class, EntityDataSerializers.INT);
    public static final EntityDataAccessor<Integer> SPIT_ANIMATION_TIME = SynchedEntityData.defineId(Spewer.class, EntityDataSerializers.INT);

    public Spewer(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(BITE_ANIMATION_TIME, -1);
        builder.define(SPIT_ANIMATION_TIME, -1);
    }

    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // getInt yields 0 for a missing key, and 0 shows no attack animation, so data without
        // these keys loads idle.
        this.setBiteAnimationTime(compound.getInt("IrradiatedWormBiteTime"));
        this.setSpitAnimationTime(compound.getInt("IrradiatedWormSpitTime"));
    }

    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putInt("IrradiatedWormBiteTime", this.getBiteAnimationTime());
        compound.putInt("IrradiatedWormSpitTime", this.getSpitAnimationTime());
    }

    @Override
    public void tick() {
        super.tick();
        // Runs on both sides. Each timer falls by one and then rests at -1. A bite time of 2 reads
        // 1 after the next tick, so bite still plays, and 0 after the tick after that, when the
        // controller drops back.
        this.setBiteAnimationTime(Math.max(-1, this.getBiteAnimationTime() - 1));
        this.setSpitAnimationTime(Math.max(-1, this.getSpitAnimationTime() - 1));
    }

    /**
     * Fixed value of 25, against Shrieker's 4.
     */
    public float getBaseContaminationDamage() {
        return 25;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 2 is the transition time in ticks when the controller switches between animations.
        controllers.add(new AnimationController(this, "controller", 2, this::controller));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    protected PlayState controller(AnimationState<Spewer> state) {
        // Bite takes precedence: if both timers are positive, spit plays only once the bite count
        // reaches 0, provided spit time is still above 0 then.
        if (this.getBiteAnimationTime() > 0)
            return state.setAndContinue(BITE);
        else if (this.getSpitAnimationTime() > 0)
            return state.setAndContinue(SPIT);
        return state.setAndContinue(IDLE);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Both attack goals share priority 1. Replacing a running goal needs a strictly lower
        // number, so neither interrupts the other once running.
        this.goalSelector.addGoal(1, new SpewerBiteGoal(this));
        this.goalSelector.addGoal(1, new SpewerSpitGoal(this));
        // Looking around is its only idle behaviour. No stroll goal is registered, in line with
        // its zero movement speed.
        this.goalSelector.addGoal(2, new RandomLookAroundGoal(this));

        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Zero movement speed plus knockback resistance keep it rooted, and a follow range of 24
        // bounds how far targeting reaches.
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 24.0)
                .add(Attributes.MOVEMENT_SPEED, 0)
                .add(Attributes.ATTACK_DAMAGE, 4.5)
                .add(Attributes.ATTACK_KNOCKBACK, 0.5)
                .add(Attributes.KNOCKBACK_RESISTANCE, 100)
                .add(Attributes.FOLLOW_RANGE, 24.0);
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    public void setBiteAnimationTime(int val) {
        this.entityData.set(BITE_ANIMATION_TIME, val);
    }

    public int getBiteAnimationTime() {
        return this.entityData.get(BITE_ANIMATION_TIME);
    }

    public void setSpitAnimationTime(int val) {
        this.entityData.set(SPIT_ANIMATION_TIME, val);
    }

    public int getSpitAnimationTime() {
        return this.entityData.get(SPIT_ANIMATION_TIME);
    }

    @Override
    protected void playHurtSound(DamageSource source) {
        super.playHurtSound(source);
        // Server only. The null player sends these to everyone nearby, on top of the default hurt
        // sound.
        if (this.level().isClientSide) return;
        this.level().playSound(null, this.getOnPos(), SoundEvents.SHULKER_HURT, SoundSource.HOSTILE, 1, 0.75f);
        this.level().playSound(null, this.getOnPos(), SoundEvents.ARMADILLO_HURT, SoundSource.HOSTILE, 1, 0.5f);
    }

    @Override
    protected void actuallyHurt(DamageSource damageSource, float damageAmount) {
        super.actuallyHurt(damageSource, damageAmount);
        // getHealth is read after the damage has landed, and the inherited flag makes the death
        // layer play once even if more hits arrive at zero health.
        if (this.getHealth() <= 0 && !this.level().isClientSide && !this.deathSoundPlayed) {
            this.level().playSound(null, this.getOnPos(), SoundEvents.PHANTOM_DEATH, SoundSource.HOSTILE, 1, 0.5f);
            this.level().playSound(null, this.getOnPos(), SoundEvents.SHULKER_DEATH, SoundSource.HOSTILE, 1, 0.5f);
            this.level().playSound(null, this.getOnPos(), SoundEvents.SPIDER_DEATH, SoundSource.HOSTILE, 1, 0.5f);
            this.deathSoundPlayed = true;
        }
    }
}
