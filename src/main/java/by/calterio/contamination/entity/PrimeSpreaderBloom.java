/*
 * A stationary, unpushable growth that binds itself to a Spreader and wounds that Spreader through
 * its own death. Once a second on the server it looks for the nearest Spreader within 48 blocks
 * and keeps the first one found. Without a parent, or once that parent is dead or dying, it deals
 * itself 5 generic damage each second. When it dies with a parent set, it raises the parent's
 * bloomKillCount; on every fourth such death it resets the count and calls setExposed(true) on the
 * parent.
 */
package by.calterio.contamination.entity;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PrimeSpreaderBloom extends ContaminatedEntity implements GeoEntity {
    /**
     * Assigned only by tick and never reset here; it stays null on the client because the search
     * runs server-side only.
     */
    private Spreader parent;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    protected static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    public PrimeSpreaderBloom(EntityType<? extends ContaminatedEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Single controller with a 2-tick transition that keeps the idle animation looping.
        controllers.add(new AnimationController<>(this, "controller", 2, this::controller));
    }

    protected PlayState controller(final AnimationState<PrimeSpreaderBloom> event) {
        return event.setAndContinue(IDLE);
    }

    /**
     * Zero movement speed and follow range plus 100 knockback resistance keep the bloom in place.
     * At 30 health, six of its own 5-point self-hits remove it if nothing else changes its health.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 30.0D).add(Attributes.MOVEMENT_SPEED, 0D)
                .add(Attributes.ATTACK_DAMAGE, 0D).add(Attributes.ATTACK_KNOCKBACK, 0).add(Attributes.KNOCKBACK_RESISTANCE, 100D).add(Attributes.FOLLOW_RANGE, 0D);
    }

    @Override
    public float getBaseContaminationDamage() {
        return 0f;
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        // The modulo limits the work to once every 20 ticks, so the self-damage is 5 per second
        // rather than per tick.
        if (tickCount % 20 != 0) return;
        if (parent == null) {
            // Takes the nearest Spreader inside the bloom's own box grown by 48 blocks on every
            // side; once found it is kept and never searched for again.
            Spreader spreader = level().getNearestEntity(Spreader.class, TargetingConditions.forNonCombat(), this, getX(), getY(), getZ(), getBoundingBox().inflate(48D));
            if (spreader == null) {
                hurt(level().damageSources().generic(), 5f);
            } else parent = spreader;
        } else if (parent.isDeadOrDying()) {
            // A dead parent is not replaced, so the bloom keeps taking 5 damage each second until
            // it dies.
            hurt(level().damageSources().generic(), 5f);
        }
    }

    @Override
    protected void playHurtSound(DamageSource pSource) {
        super.playHurtSound(pSource);
        // Layers three extra sounds at the bloom on top of the normal hurt sound; passing null as
        // the player broadcasts them to everyone nearby.
        level().playSound(null, getX(), getY(), getZ(), SoundEvents.SLIME_ATTACK, SoundSource.HOSTILE, 2, 0.5f);
        level().playSound(null, getX(), getY(), getZ(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.HOSTILE, 2, 0.5f);
        level().playSound(null, getX(), getY(), getZ(), SoundEvents.PHANTOM_HURT, SoundSource.HOSTILE, 2, 2f);
    }

    @Override
    public void die(DamageSource pDamageSource) {
        super.die(pDamageSource);
        // A bloom that never found a parent counts for nothing. The count lives on the Spreader,
        // so every bloom bound to the same parent adds to it.
        if (parent == null) return;
        if (parent.level().isClientSide) return;
        parent.bloomKillCount++;
        level().playSound(null, parent.getX(), parent.getY(), parent.getZ(), SoundEvents.WARDEN_AGITATED, SoundSource.HOSTILE, 2, 2f);
        level().playSound(null, parent.getX(), parent.getY(), parent.getZ(), SoundEvents.WARDEN_HEARTBEAT, SoundSource.HOSTILE, 2, 1f);
        level().playSound(null, parent.getX(), parent.getY(), parent.getZ(), SoundEvents.WARDEN_ROAR, SoundSource.HOSTILE, 2, 0.5f);
        level().playSound(null, parent.getX(), parent.getY(), parent.getZ(), SoundEvents.ENDER_DRAGON_HURT, SoundSource.HOSTILE, 2, 0.75f);
        level().playSound(null, parent.getX(), parent.getY(), parent.getZ(), SoundEvents.PHANTOM_HURT, SoundSource.HOSTILE, 2, 0.5f);
        // Example: the fourth bound bloom to die takes the count from 3 to 4. That passes this
        // check, sets the count back to 0 and exposes the parent, so the next exposure needs four
        // more deaths.
        if (parent.bloomKillCount >= 4) {
            parent.bloomKillCount = 0;
            parent.setExposed(true);
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean hurt(DamageSource source, float damage) {
        // Comparing squared distance with 100 ignores hits whose attacking entity is more than 10
        // blocks away; an attacker at 11 blocks gives 121 > 100. Sources with no entity, like the
        // generic self-damage in tick, always pass.
        if (source.getEntity() != null && source.getEntity().distanceToSqr(this) > 100) return false;
        return super.hurt(source, damage);
    }
}
