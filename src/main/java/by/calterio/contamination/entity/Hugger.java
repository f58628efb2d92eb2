/*
 * Small contaminated mob, animated with GeckoLib, that can latch onto a living entity. The latch
 * is kept as synched data: the target's entity id, where -10 matches no entity, plus an offset
 * from the target. While latched, the server snaps the mob to target position plus offset each
 * tick and clears its motion, the client skips position interpolation, the mob does not push
 * entities, and the LATCHED animation plays. The server tick releases the latch when the target is
 * a creative or spectator player or is dying. Hurt and death play layered vanilla sounds, and the
 * death sounds are guarded to play once.
 */
package by.calterio.contamination.entity;

import by.calterio.contamination.entity.goal.HuggerMeleeAttackGoal;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class Hugger extends ContaminatedEntity implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    protected static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    protected static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    protected static final RawAnimation LATCHED = RawAnimation.begin().thenLoop("latched");

    /**
     * Holds the target's entity id; the default -10 resolves to no entity, meaning not latched.
     */
    public static final EntityDataAccessor<Integer> LATCHED_TO = SynchedEntityData.defineId(Hugger.class, EntityDataSerializers.INT);

    /**
     * Offset from the target's position, synched so the client places the mob consistently.
     */
    public static final EntityDataAccessor<Float> LATCH_X = SynchedEntityData.defineId(Hugger.class, EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Float> LATCH_Y = SynchedEntityData.defineId(Hugger.class, EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Float> LATCH_Z = SynchedEntityData.defineId(Hugger.class, EntityDataSerializers.FLOAT);

    public Hugger(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(LATCHED_TO, -10);

        builder.define(LATCH_X, 0f);
        builder.define(LATCH_Y, 0f);
        builder.define(LATCH_Z, 0f);
    }

    @Override
    protected Vec3 getPassengerAttachmentPoint(Entity entity, EntityDimensions dimensions, float partialTick) {
        return super.getPassengerAttachmentPoint(entity, dimensions, partialTick);
    }

    @Override
    public void tick() {
        if(!level().isClientSide){
            if(getEntityLatchedTo() != null && !isDeadOrDying()){
                // Releases the latch for creative or spectator players and for a dying target.
                if((getEntityLatchedTo() instanceof Player player && (player.isCreative() || player.isSpectator())) || (getEntityLatchedTo() != null && getEntityLatchedTo().isDeadOrDying())){
                    setLatchedTo(-10);
                }

                Vec3 target = getLatchOffset();

                // After a release in this same tick, getEntityLatchedTo returns null, so the null
                // checks keep the current coordinates.
                setPos(
                        getEntityLatchedTo() == null ? getX() : getEntityLatchedTo().getX() + target.x,
                        getEntityLatchedTo() == null ? getY() : getEntityLatchedTo().getY() + target.y,
                        getEntityLatchedTo() == null ? getZ() : getEntityLatchedTo().getZ() + target.z
                );

                // Cleared so the movement step in super.tick does not carry the mob away from the
                // target.
                setDeltaMovement(0, 0, 0);
            }
        }

        // Runs after the snap, so the inherited safety-zone damage checks the latched position.
        super.tick();
    }

    @Override
    protected void lerpPositionAndRotationStep(int steps, double targetX, double targetY, double targetZ, double targetYRot, double targetXRot) {
        // While latched, the client skips its stepwise interpolation toward server-sent positions.
        if(getEntityLatchedTo() != null){
            return;
        }

        super.lerpPositionAndRotationStep(steps, targetX, targetY, targetZ, targetYRot, targetXRot);
    }

    @Override
    public float getBaseContaminationDamage() {
        // Goes through ContaminatedEntity scaling: 4 becomes 28 at both stages on HARD.
        return 4;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 3 is the transition length in ticks between animations.
        controllers.add(new AnimationController<>(this, "controller", 3, this::controller));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }


    /**
     * Latched wins over walking, and walking over idle.
     */
    protected PlayState controller(AnimationState<Hugger> state){
        if(getEntityLatchedTo() != null){
            return state.setAndContinue(LATCHED);
        }

        if(state.isMoving()){
            return state.setAndContinue(WALK);
        }

        return state.setAndContinue(IDLE);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();

        // A lower number means higher priority: floating, then the melee attack, then strolling;
        // targeting picks the nearest player that must be seen.
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(3, new RandomStrollGoal(this, 0.7f));

        goalSelector.addGoal(2, new HuggerMeleeAttackGoal(this, 1.0D, false));
        targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Base values before the stage modifiers from ContaminatedEntity.
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 8)
                .add(Attributes.MOVEMENT_SPEED, 0.35)
                .add(Attributes.ATTACK_DAMAGE, 1.5)
                .add(Attributes.ATTACK_KNOCKBACK, 0)
                .add(Attributes.FOLLOW_RANGE, 24.0D);
    }


    @Override
    protected void positionRider(Entity passenger, MoveFunction callback) {
        super.positionRider(passenger, callback);
    }


    public void setLatchedTo(int val){
        entityData.set(LATCHED_TO, val);
    }

    public int getLatchedTo(){
        return entityData.get(LATCHED_TO);
    }

    public Vec3 getLatchOffset(){
        return new Vec3(
                entityData.get(LATCH_X),
                entityData.get(LATCH_Y),
                entityData.get(LATCH_Z)
        );
    }

    public void setLatchOffset(float x, float y, float z){
        entityData.set(LATCH_X, x);
        entityData.set(LATCH_Y, y);
        entityData.set(LATCH_Z, z);
    }

    /**
     * Resolves the synched id through the level on every call, which happens several times per
     * tick; returns null for an unknown id or an entity that is not living.
     */
    public LivingEntity getEntityLatchedTo(){
        Entity entity = level().getEntity(getLatchedTo());
        if(entity instanceof LivingEntity livingEntity){
            return livingEntity;
        }

        return null;
    }

    @Override
    protected void pushEntities() {
        // Skips collision pushing while latched, so the mob does not shove the entity it rides.
        if(getEntityLatchedTo() != null) return;

        super.pushEntities();
    }

    @Override
    protected void playHurtSound(DamageSource source) {
        super.playHurtSound(source);

        if(level().isClientSide) return;

        // A null player sends the sound to every nearby client.
        level().playSound(null, getOnPos(), SoundEvents.TURTLE_HURT_BABY, SoundSource.HOSTILE, 1.5f, 0.5f);
        level().playSound(null, getOnPos(), SoundEvents.DONKEY_HURT, SoundSource.HOSTILE, 1.5f, 2f);
    }

    @Override
    protected void actuallyHurt(DamageSource damageSource, float damageAmount) {
        super.actuallyHurt(damageSource, damageAmount);

        // deathSoundPlayed stops further hits at zero health from replaying the death sounds.
        if(getHealth() <= 0 && !level().isClientSide && !deathSoundPlayed){
            level().playSound(null, getOnPos(), SoundEvents.TURTLE_DEATH_BABY, SoundSource.HOSTILE, 1.5f, 0.5f);
            level().playSound(null, getOnPos(), SoundEvents.TURTLE_EGG_BREAK, SoundSource.HOSTILE, 1.5f, 0.8f);

            level().playSound(null, getOnPos(), SoundEvents.PARROT_DEATH, SoundSource.HOSTILE, 1.5f, 0.5f);
            level().playSound(null, getOnPos(), SoundEvents.DONKEY_DEATH, SoundSource.HOSTILE, 1.5f, 2f);
            level().playSound(null, getOnPos(), SoundEvents.PHANTOM_DEATH, SoundSource.HOSTILE, 1.5f, 2f);

            deathSoundPlayed = true;
        }
    }
}
