/*
 * A hostile mob built on ContaminatedEntity and animated through GeckoLib. One animation
 * controller switches between looping walk and idle clips depending on whether the entity is
 * moving. Its goals keep it afloat in water, send it into melee against its target and let it
 * wander, and it targets the nearest player. createAttributes supplies the base health, speed,
 * damage and follow range.
 */
package by.calterio.contamination.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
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

/**
 * Common contaminated ground mob that chases players and bites in melee.
 */
public class ContaminatedArachnid extends ContaminatedEntity implements GeoEntity {
    /**
     * GeckoLib keeps this entity's animation state here, and getAnimatableInstanceCache has to
     * return this same instance every time.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    protected static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    protected static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");

    public ContaminatedArachnid(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public float getBaseContaminationDamage() {
        return 4;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 3 is the transition time in ticks when the controller switches between the walk and
        // idle clips.
        controllers.add(new AnimationController<>(this, "controller", 3, this::controller));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    protected PlayState controller(AnimationState<ContaminatedArachnid> state) {
        // Every frame the controller picks WALK or IDLE from isMoving, and setAndContinue keeps it
        // playing rather than stopping.
        return state.setAndContinue(state.isMoving() ? WALK : IDLE);
    }

    @Override
    protected void registerGoals() {
        // super.registerGoals runs first so the goals ContaminatedEntity registers stay alongside
        // these.
        super.registerGoals();
        // Lower numbers take precedence, so floating at 0 outranks attacking at 2 and strolling at
        // 3.
        goalSelector.addGoal(0, new FloatGoal(this));
        // Speed multiplier 1.0. With false, the mob does not keep chasing a target it can no
        // longer see.
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0D, false));
        goalSelector.addGoal(3, new RandomStrollGoal(this, 0.8f));
        // With true, a player must be in line of sight to be picked as a target.
        targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Base values before the stage modifiers from ContaminatedEntity are applied.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 16)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.ATTACK_DAMAGE, 3)
                .add(Attributes.FOLLOW_RANGE, 24.0D);
    }
}
