/*
 * Defines a thrown projectile that shows the contaminated amalgamation item and falls slowly.
 * Whoever spawns it sets its damage and owning mob through the setters before adding it to the
 * level. When it hits an entity it plays a splat sound on the server, contaminates a living target
 * by 7, and deals the stored damage as a mob projectile credited to the owner. Hitting a block
 * only plays the sound. In both cases the projectile then removes itself.
 */
package by.calterio.contamination.entity;

import by.calterio.contamination.Util;
import by.calterio.contamination.item.ModItems;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class ThrownContaminatedAmalgamation extends ThrowableItemProjectile {
    /**
     * Stays at 0 unless setDamage is called, so a projectile spawned without it does contamination
     * but no direct damage.
     */
    private float damage = 0f;
    private LivingEntity owner = null;

    public ThrownContaminatedAmalgamation(EntityType<? extends ThrowableItemProjectile> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected Item getDefaultItem() {
        return ModItems.CONTAMINATED_AMALGAMATION.get();
    }

    protected double getDefaultGravity() {
        // A gravity of 0.01 per tick keeps the arc flat over long throws.
        return 0.01d;
    }

    protected void onHitEntity(EntityHitResult entityHitResult) {
        Entity target = entityHitResult.getEntity();
        // The damage source needs an owner, so with no owner set the hit is skipped entirely, even
        // the sound and the removal.
        if (this.owner == null) {
            return;
        }
        DamageSource damagesource = this.damageSources().mobProjectile(this, this.owner);
        if (!level().isClientSide) {
            this.level().playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.SLIME_JUMP_SMALL, SoundSource.HOSTILE, 1.0F, 1.0F);

            if (target instanceof LivingEntity livingEntity) {
                Util.contaminate(livingEntity, 7f, damagesource);
            }
        }
        // Runs on both sides, using the same owner-credited source that the contamination uses.
        target.hurt(damagesource, damage);
        super.onHitEntity(entityHitResult);
        // Removed after any entity hit, so it never passes through to hit a second target.
        this.discard();
    }

    protected void onHitBlock(BlockHitResult result) {
        if (!level().isClientSide) {
            this.level().playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.SLIME_JUMP_SMALL, SoundSource.HOSTILE, 1.0F, 1.0F);
        }
        super.onHitBlock(result);
        // Removed on the first block hit, so it does not bounce or slide.
        this.discard();

    }

    public void setDamage(float val) {
        this.damage = val;
    }

    public float getDamage() {
        return this.damage;
    }

    public void setProjectileOwner(LivingEntity entity) {
        this.owner = entity;
    }

    public LivingEntity getProjectileOwner() {
        return this.owner;
    }
}
