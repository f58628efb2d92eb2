/*
 * Drives a Spewer's ranged spit. While it has a target and no bite is playing, it faces the
 * target, and beyond bite range it starts a 21-tick spit animation and a cooldown. When the
 * animation counter reaches 9 it fires a spread of amalgamation projectiles. The world stage from
 * CountdownData shortens the cooldown and adds projectiles and speed.
 */
package by.calterio.contamination.entity.goal;

import by.calterio.contamination.data.level.CountdownData;
import by.calterio.contamination.entity.ModEntities;
import by.calterio.contamination.entity.Spewer;
import by.calterio.contamination.entity.ThrownContaminatedAmalgamation;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class SpewerSpitGoal extends Goal {
    Spewer entity;
    /**
     * Ticks left before another spit can start; it only counts down while this goal ticks.
     */
    private int cooldown = 0;
    public SpewerSpitGoal(Spewer entity) {
        this.entity = entity;
    }

    @Override
    public boolean canUse() {
        return entity.getTarget() != null && entity.getBiteAnimationTime() < 0;
    }
    @Override
    public boolean canContinueToUse() {
        return canUse();
    }

    public void tick() {
        super.tick();

        // Counted down before the target check and held at 0, so it never goes negative.
        this.cooldown = Math.max(this.cooldown - 1, 0);

        if (entity.getTarget() == null) {
            return;
        }

        entity.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.getTarget().getX(), entity.getTarget().getY(), entity.getTarget().getZ()));

        // The 2.5-block threshold matches the bite goal's range, so beyond it the mob spits.
        if (entity.getTarget().distanceTo(entity) > 2.5f && entity.getSpitAnimationTime() <= 0 && this.cooldown <= 0) {
            entity.setSpitAnimationTime(21);
            int cooldown = 70;
            if (CountdownData.isWorldStageTwo(entity.level())) {
                cooldown = 60;
            }

            // Checked after stage two, so stage three's 50 wins if both report true.
            if (CountdownData.isWorldStageThree(entity.level())) {
                cooldown = 50;
            }
            this.cooldown = cooldown;
        }

        if (entity.getSpitAnimationTime() == 9) {
            int times = 3;
            if (CountdownData.isWorldStageTwo(entity.level())) {
                times = 5;
            }
            // As with the cooldown, stage three overrides, giving 3, 5 or 8 projectiles.
            if (CountdownData.isWorldStageThree(entity.level())) {
                times = 8;
            }
            this.shoot(times);
        }
    }

    private void shoot(int times) {
        this.entity.level().playSound(null, entity.getX(), entity.getY(),
                entity.getZ(), SoundEvents.SLIME_ATTACK, SoundSource.HOSTILE, 1f, 0.75f);
        this.entity.level().playSound(null, entity.getX(), entity.getY(),
                entity.getZ(), SoundEvents.SHULKER_DEATH, SoundSource.HOSTILE, 1f, 1f);

        double attackDamage = entity.getAttributeValue(Attributes.ATTACK_DAMAGE);
        for (int i = 0; i < times; i++) {

            // The base speed is 0.4 to 0.7. Each stage check adds on its own, so if both are true
            // the bonus is 0.3.
            float velocity = (float) (Math.random() * 0.3f + 0.4f);

            if (CountdownData.isWorldStageTwo(entity.level())) {
                velocity += 0.2f;
            }

            if (CountdownData.isWorldStageThree(entity.level())) {
                velocity += 0.1f;
            }

            ThrownContaminatedAmalgamation projectile = ModEntities.THROWN_CONTAMINATED_AMALGAMATION.get().create(entity.level());
            // create can return null, and then that projectile is skipped while the loop goes on.
            if (projectile != null) {
                projectile.setProjectileOwner(entity);
                // Each projectile carries a third of the attack damage, so 9 gives 3 per hit.
                projectile.setDamage((float) (attackDamage / 3.0f));
                // (random − 0.5) × 0.5 falls between −0.25 and 0.25, so spawn offsets scatter
                // around the mob.
                projectile.setPos(entity.getX() + (Math.random() - 0.5f) * 0.5f, entity.getEyeY() - 0.1, entity.getZ() + (Math.random() - 0.5f) * 0.5f);
                // Subtracting 12 from the pitch tilts the throw upward. An inaccuracy of 15
                // scatters the volley, and a roll of 0 adds no sideways offset.
                projectile.shootFromRotation(entity, entity.getXRot() - 12.0f, entity.getYRot(), 0f, velocity, 15f);
                entity.level().addFreshEntity(projectile);

            }
        }


    }


    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
