/*
 * A short-lived ground strike that aims at a nearby player and hits players along a straight
 * eight-block line. On server tick 1 it picks the nearest player within 16 blocks, records that
 * player's position, and with 50% chance turns off movement prediction. On tick 2 it stores a
 * synced heading toward the player, led by 14 ticks of the player's one-tick movement. On tick 15
 * it damages and contaminates players along that heading; a blocking player instead gets a shield
 * cooldown and is spared. It cannot be damaged or pushed, and it discards itself after tick 41.
 */
package by.calterio.contamination.entity;

import by.calterio.contamination.Util;
import by.calterio.contamination.data.entity.ContaminationData;
import by.calterio.contamination.data.entity.DataAttachments;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SpreaderTenticle extends ContaminatedEntity implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * The animation controller plays UNDERGROUND only while tickCount is 0, then loops LIFECYCLE.
     */
    protected static final RawAnimation LIFECYCLE = RawAnimation.begin().thenLoop("lifecycle");
    protected static final RawAnimation UNDERGROUND = RawAnimation.begin().thenLoop("underground");

    public SpreaderTenticle(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public float getBaseContaminationDamage() {
        return 100;
    }

    /**
     * Player chosen on tick 1, plus that player's X and Z on that tick, used on tick 2 to estimate
     * per-tick movement.
     */
    private Player target = null;
    private double playerXO = 0;
    private double playerZO = 0;
    private boolean shouldPredict = true;

    /**
     * Heading in radians from atan2(dX, dZ), so sin gives the X step and cos the Z step when the
     * strike line is built.
     */
    public static final EntityDataAccessor<Float> ROTATION = SynchedEntityData.defineId(SpreaderTenticle.class,
            EntityDataSerializers.FLOAT);

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(ROTATION, 0f);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compoundTag) {
        super.readAdditionalSaveData(compoundTag);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compoundTag) {
        super.addAdditionalSaveData(compoundTag);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 0, this::movement));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    protected PlayState movement(AnimationState<SpreaderTenticle> animationState) {
        if (this.tickCount >= 1) {
            return animationState.setAndContinue(LIFECYCLE);
        }
        return animationState.setAndContinue(UNDERGROUND);
    }

    /**
     * The health and attacks here have no effect on how it is damaged, because hurt always refuses
     * damage.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 10)
                .add(Attributes.MOVEMENT_SPEED, 0)
                .add(Attributes.ATTACK_DAMAGE, 0)
                .add(Attributes.ATTACK_KNOCKBACK, 1)
                .add(Attributes.KNOCKBACK_RESISTANCE, 100)
                .add(Attributes.FOLLOW_RANGE, 0);
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide) {
            // Lifetime cap: the entity is removed once tickCount passes 41, about two seconds at
            // 20 ticks per second.
            if (this.tickCount > 41) this.discard();
            if (this.tickCount == 1) {
                if (level().random.nextDouble() < 0.5)
                    shouldPredict = false;
                // With no player within 16 blocks the heading stays at its default 0, so the
                // strike runs along +Z (sin 0 = 0, cos 0 = 1).
                Player player = level().getNearestPlayer(this, 16);
                target = player;
                if (player != null) {
                    this.playerXO = player.getX();
                    this.playerZO = player.getZ();
                }
            }
            if (this.tickCount == 2) {
                if (target != null) {
                    // Lead is 14 times the one-tick movement between ticks 1 and 2. Example: a
                    // player who moved 0.3 blocks in X is aimed 4.2 blocks ahead.
                    double dX = target.getX() + (shouldPredict ? (14 * (target.getX() - playerXO)) : 0) - this.getX();
                    double dZ = target.getZ() + (shouldPredict ? (14 * (target.getZ() - playerZO)) : 0) - this.getZ();
                    float angle = (float) Mth.atan2(dX, dZ);
                    this.setRot(angle);
                }
                level().playSound(null, this.getOnPos(), SoundEvents.WARDEN_SONIC_CHARGE, SoundSource.HOSTILE, 1.0F, 2.0F);
            }
            if (this.tickCount == 15) {
                level().playSound(null, this.getOnPos(), SoundEvents.WARDEN_ATTACK_IMPACT, SoundSource.HOSTILE, 1.0F, 0.5F);
                level().playSound(null, this.getOnPos(), SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 1.0F, 2.0F);
                level().playSound(null, this.getOnPos(), SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.HOSTILE, 1.0F, 0.5F);
                level().playSound(null, this.getOnPos(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 1.0F, 0.5F);
                level().playSound(null, this.getOnPos(), SoundEvents.ZOMBIE_ATTACK_WOODEN_DOOR, SoundSource.HOSTILE, 1.0F, 0.5F);
                float rot = this.getRot();
                // Players that blocked the strike are spared along the whole line
                List<Player> ignoredPlayers = new ArrayList<>();
                // Eight one-block boxes centred 1..8 blocks along the heading, each spanning from
                // the entity's Y up to Y+1.6.
                for (int i = 1; i <= 8; i++) {
                    float x = (float) ((Math.sin(rot) * i) + this.getX());
                    float y = (float) (this.getY() + 0.6f);
                    float z = (float) ((Math.cos(rot) * i) + this.getZ());
                    if (level() instanceof ServerLevel level) {
                        level.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, x, y, z, 10, 0.5f, 0.1, 0.5f, 0.05f);
                        AABB aabb = new AABB(x-0.5, y-0.6, z-0.5, x+0.5, y+1, z+0.5);
                        List<Player> players = level().getEntitiesOfClass(Player.class, aabb);
                        DamageSource s = level().damageSources().mobAttack(this);
                        for (Player p : players) {
                            // Only players who blocked are listed, so a blocker is spared in every
                            // later box of the line.
                            if (ignoredPlayers.contains(p))
                                continue;
                            if (p.isDamageSourceBlocked(s)) {
                                // The item in use gets a 250-tick cooldown and is lowered, and the
                                // player takes no damage from this strike.
                                p.getCooldowns().addCooldown(p.getUseItem().getItem(), 250);
                                p.stopUsingItem();
                                p.level().broadcastEntityEvent(p, (byte) 30);
                                ignoredPlayers.add(p);
                                continue;
                            }
                            // Unblocked players take 10 damage, 0.015 irradiation and 100
                            // contamination, with no damage source passed to the contamination.
                            p.hurt(s, 10f);
                            ContaminationData data = p.getData(DataAttachments.CONTAMINATION_DATA);
                            data.addEntityIrradiation(0.015f);
                            Util.contaminate(p, 100f, null);
                        }
                    }
                }
            }
        }
    }

    public void setRot(float val) {
        this.entityData.set(ROTATION, val);
    }

    public float getRot() {
        return this.entityData.get(ROTATION);
    }

    /**
     * Refuses all damage, so the entity only leaves through the tick-41 discard.
     */
    @Override
    public boolean hurt(DamageSource ds, float amt) {
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean isPersistenceRequired() {
        return true;
    }
}
