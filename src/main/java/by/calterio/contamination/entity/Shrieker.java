/*
 * Defines a hostile mob whose flee and stroll goals give way while it is shrieking. Two values
 * live in synced entity data so the client sees what the server set. IS_SHRIEKING is read by those
 * goals, and SHRIEK_TICKS is read by the client each tick to decide whether to draw the shriek
 * particle spray. Attacking comes from ShriekerAttackGoal at priority 1, and targeting picks the
 * nearest player. On the server, hurt and death layer several vanilla sounds, and the inherited
 * deathSoundPlayed flag limits the death layer to one play.
 */
package by.calterio.contamination.entity;

import by.calterio.contamination.entity.goal.ShriekerAttackGoal;

import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Shrieker extends ContaminatedEntity {
    public int nextShriekTick = -100;
    public AnimationState idleAnimState = new AnimationState();
    public AnimationState shriekAnimState = new AnimationState();
    /**
     * Synced from server to client and read through isShrieking, which the flee and stroll goals
     * below check on every tick they run.
     */
    public static final EntityDataAccessor<Boolean> IS_SHRIEKING = SynchedEntityData.defineId(Shrieker.class, EntityDataSerializers.BOOLEAN);
    /**
     * Shriek progress counter, default -1. This class only reads it, on the client in tick, where
     * values 21 to 59 turn on the particles.
     */
    public static final EntityDataAccessor<Integer> SHRIEK_TICKS = SynchedEntityData.defineId(Shrieker.class, EntityDataSerializers.INT);

    public Shrieker(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Registers both synced keys with their defaults, after super so the inherited keys are
     * defined too.
     */
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(IS_SHRIEKING, false);
        builder.define(SHRIEK_TICKS, -1);
    }

    @Override
    public void tick() {
        super.tick();
        // Only the client draws particles, so the synced counter is read there and nothing happens
        // on the server side.
        if (this.level().isClientSide()) {
            int shriekTicks = this.entityData.get(SHRIEK_TICKS);
            // Strict bounds, so 21 through 59 draw. At the default of -1, or at exactly 20 or 60,
            // nothing spawns; at 40 one burst of 24 particles is added that tick.
            if (shriekTicks < 60 && shriekTicks > 20)
                spawnShriekParticles();
        }
    }

    public float getBaseContaminationDamage() {
        return 4;
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Lower numbers win conflicts, so staying afloat in water outranks attacking, which
        // outranks fleeing and wandering.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new ShriekerAttackGoal(this));
        // Flees players within 8 blocks at 1.2 times speed, or 1.5 when close. The override ends a
        // flight already under way once the shriek flag is set, so fleeing does not carry on
        // through a shriek.
        this.goalSelector.addGoal(2, new AvoidEntityGoal<>(this, Player.class, 8.0F, 1.2, 1.5) {
            @Override
            public boolean canContinueToUse() {
                if (isShrieking()) return false;
                return super.canContinueToUse();
            }
        });
        // Same cut-off as the flee goal: a wander in progress stops as soon as shrieking starts.
        this.goalSelector.addGoal(3, new RandomStrollGoal(this, 0.7F) {
            @Override
            public boolean canContinueToUse() {
                if (isShrieking()) return false;
                return super.canContinueToUse();
            }
        });

        // The true argument requires the target to be visible.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Step height 1.0 lets it walk up full blocks without jumping, and zero knockback means its
     * hits do not push the target.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 26.0)
                .add(Attributes.MOVEMENT_SPEED, 0.29)
                .add(Attributes.ATTACK_DAMAGE, 2.0)
                .add(Attributes.ATTACK_KNOCKBACK, 0.0)
                .add(Attributes.STEP_HEIGHT, 1.0)
                .add(Attributes.FOLLOW_RANGE, 32.0);
    }

    @Override
    protected void playHurtSound(DamageSource source) {
        // The default hurt sound still plays. The layered sounds below come only from the server,
        // whose calls with a null player go to every nearby player.
        super.playHurtSound(source);
        if (this.level().isClientSide) return;
        this.level().playSound(null, this.getOnPos(), SoundEvents.ALLAY_HURT, SoundSource.HOSTILE, 1, 1.5f);
        this.level().playSound(null, this.getOnPos(), SoundEvents.SNIFFER_HURT, SoundSource.HOSTILE, 1, 1.5f);
        this.level().playSound(null, this.getOnPos(), SoundEvents.PANDA_HURT, SoundSource.HOSTILE, 1, 1.5f);
        this.level().playSound(null, this.getOnPos(), SoundEvents.PARROT_HURT, SoundSource.HOSTILE, 1, 1.5f);
        this.level().playSound(null, this.getOnPos(), SoundEvents.SNIFFER_EAT, SoundSource.HOSTILE, 1, 1.5f);
        this.level().playSound(null, this.getOnPos(), SoundEvents.CAMEL_HURT, SoundSource.HOSTILE, 1, 1.5f);
    }

    @Override
    protected void actuallyHurt(DamageSource damageSource, float damageAmount) {
        // Runs after the damage is applied, so getHealth already reflects this hit. The flag stops
        // a further blow at zero health from replaying the death layer.
        super.actuallyHurt(damageSource, damageAmount);
        if (this.getHealth() <= 0 && !this.level().isClientSide && !this.deathSoundPlayed) {
            this.level().playSound(null, this.getOnPos(), SoundEvents.SNIFFER_DEATH, SoundSource.HOSTILE, 1.5f, 0.5f);
            this.level().playSound(null, this.getOnPos(), SoundEvents.SNIFFER_DEATH, SoundSource.HOSTILE, 1.5f, 2);
            this.level().playSound(null, this.getOnPos(), SoundEvents.CAMEL_DEATH, SoundSource.HOSTILE, 1, 1.5f);
            this.level().playSound(null, this.getOnPos(), SoundEvents.ALLAY_DEATH, SoundSource.HOSTILE, 1, 1.0f);
            this.deathSoundPlayed = true;
        }
    }

    public boolean isShrieking() {
        return this.entityData.get(IS_SHRIEKING);
    }

    public void setShrieking(boolean val) {
        this.entityData.set(IS_SHRIEKING, val);
    }

    public void spawnShriekParticles() {
        Vec3 look = this.getLookAngle();
        // Particles start 1.5 blocks ahead of the eyes along the look direction, and are placed
        // slightly below eye level.
        Vec3 startPos = this.getEyePosition().add(look.scale(1.5));

        // Eight rounds of three particles each, 24 per call.
        for (int i = 0; i < 8; i++) {
            double spread = 1.5;
            // Each velocity axis is the look vector plus a random offset in [-0.75, 0.75), so the
            // particles fan out in a spray roughly along the gaze.
            double vx = look.x + (this.getRandom().nextDouble() - 0.5) * spread;
            double vy = look.y + (this.getRandom().nextDouble() - 0.5) * spread;
            double vz = look.z + (this.getRandom().nextDouble() - 0.5) * spread;

            this.level().addParticle(
                    ParticleTypes.SOUL_FIRE_FLAME,
                    startPos.x, startPos.y - 0.1, startPos.z,
                    vx, vy, vz);
            this.level().addParticle(
                    ParticleTypes.POOF,
                    startPos.x + look.x, startPos.y - 0.1, startPos.z,
                    vx, vy, vz);
            this.level().addParticle(
                    ParticleTypes.GLOW,
                    startPos.x + look.x, startPos.y - 0.1, startPos.z,
                    vx, vy, vz);
        }
    }
}
