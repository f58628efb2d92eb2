/*
 * Implements a rotating damage beam tied to the nearest Spreader within about five blocks, which
 * lasts only while that Spreader is at or below roughly 40% health. On the server each tick, it
 * finds or keeps its parent, then schedules its own removal when the parent is gone, too healthy,
 * dying or has isUsingDissolvingMist set. It then turns 0.5 degrees and casts a 22-block ray,
 * which hits the first non-contaminated living entity it meets, every third tick, through the
 * parent's attack. Rotation and removal tick are synced data; nothing is written to saved data.
 */
package by.calterio.contamination.entity;

import by.calterio.contamination.Util;
import by.calterio.contamination.data.entity.DataAttachments;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SpreaderBeam extends Entity {
    /**
     * Beam angle in degrees, advanced only on the server and synced so clients can draw it.
     */
    public static final EntityDataAccessor<Float> ROTATION = SynchedEntityData.defineId(SpreaderBeam.class, EntityDataSerializers.FLOAT);
    /**
     * Tick at which the beam discards itself; Integer.MAX_VALUE means no removal is scheduled.
     */
    public static final EntityDataAccessor<Integer> REMOVAL_TICK = SynchedEntityData.defineId(SpreaderBeam.class, EntityDataSerializers.INT);

    public SpreaderBeam(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(ROTATION, 0f);
        builder.define(REMOVAL_TICK, Integer.MAX_VALUE);
    }

    /**
     * Empty save hooks, so a reloaded beam starts with rotation 0, no scheduled removal and its
     * parent looked up again.
     */
    @Override
    protected void readAdditionalSaveData(CompoundTag compoundTag) {

    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compoundTag) {

    }

    /**
     * Cached once found and only looked up again while null.
     */
    private Spreader parent = null;

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide) return;
        // Searches a box five blocks larger than the beam's own bounds, and stays null if no
        // Spreader is there.
        if (parent == null)
            parent = this.level().getNearestEntity(Spreader.class, TargetingConditions.forNonCombat(), null, this.getX(), this.getY(), this.getZ(), this.getBoundingBox().inflate(5));
        // A ratio above 0.401 means above about 40% health: with 100 max health, 40 keeps the beam
        // and 41 ends it. markForRemoval ignores repeat calls, so this check firing every tick
        // schedules only once.
        if (parent == null || parent.getHealth() / parent.getMaxHealth() > 0.401 || parent.isDeadOrDying() || parent.isUsingDissolvingMist)
            markForRemoval();
        // Reached about 39 ticks after scheduling, which is also how a beam that never finds a
        // parent goes away.
        if (getLeftTicks() <= 0) {
            this.discard();
            return;
        }
        // 0.5 degrees per tick, a full turn every 720 ticks.
        setRot(getRot() + 0.5f);
        // End point 22 blocks out along the current angle, at the beam's own height.
        Vec3 target = new Vec3(22, 0, 0).yRot(getRot() * Mth.DEG_TO_RAD).add(this.getX(), this.getY(), this.getZ());
        tryHurtEntities(target);
    }

    public void tryHurtEntities(Vec3 target) {
        // Skips damage during the first 40 ticks and once removal is scheduled. A null parent
        // always leads to scheduling, so parent is non-null past this check.
        if (this.isAboutToBeRemoved() || this.tickCount <= 40) return;
        Vec3 origin = new Vec3(this.getX(), this.getY() + 0.3, this.getZ());
        // 70 steps give 71 sample points, about 0.31 blocks apart along the 22-block ray.
        int steps = 70;
        double xGain = (target.x - origin.x) / steps;
        double yGain = (target.y - origin.y) / steps;
        double zGain = (target.z - origin.z) / steps;
        Vec3 currPos = new Vec3(origin.x, origin.y, origin.z);
        for (int i = 0; i <= steps; i++) {
            // At each sample, a box 0.4 wide spanning from 0.2 below the beam point to 2.2 above
            // it, so a mob standing at beam height is caught.
            AABB aabb = new AABB(currPos, currPos).inflate(0.2).move(0, 1, 0).inflate(0, 1, 0);
            // Other contaminated mobs are ignored, so the beam passes through them.
            List<LivingEntity> entities = this.level().getEntitiesOfClass(LivingEntity.class, aabb, e -> !(e instanceof ContaminatedEntity));
            DamageSource source = this.damageSources().mobAttack(parent);
            // Only the first entity hit along the beam is affected
            for (LivingEntity livingEntity : entities) {
                // Damage lands only on every third tick, but the return below runs on every tick,
                // so anything farther along stays shielded either way.
                if (tickCount % 3 == 0) {
                    parent.doHurtTarget(livingEntity);
                    // Contamination applies even to a blocked hit, while the 0.01 irradiation is
                    // skipped when the source is blocked, for example by a shield.
                    Util.contaminate(livingEntity, 100, source);
                    if (!livingEntity.isDamageSourceBlocked(source))
                        livingEntity.getData(DataAttachments.CONTAMINATION_DATA.get()).addEntityIrradiation(0.01f);
                    this.level().playSound(null, currPos.x, currPos.y, currPos.z, SoundEvents.ZOMBIE_VILLAGER_CONVERTED, SoundSource.HOSTILE, 1.5f, 1);
                    this.level().playSound(null, currPos.x, currPos.y, currPos.z, SoundEvents.ZOMBIE_INFECT, SoundSource.HOSTILE, 1.5f, 2);
                    this.level().playSound(null, currPos.x, currPos.y, currPos.z, SoundEvents.EVOKER_CAST_SPELL, SoundSource.HOSTILE, 1.5f, 1.5f);
                }
                return;
            }
            currPos = currPos.add(xGain, yGain, zGain);
        }
    }

    public void setRot(float val) {
        this.entityData.set(ROTATION, val);
    }

    public float getRot() {
        return this.entityData.get(ROTATION);
    }

    @Override
    public boolean shouldRender(double x, double y, double z) {
        return super.shouldRender(x, y, z);
    }

    public boolean shouldRenderAtSqrDistance(double distance) {
        // A squared distance of 16000 is about 126 blocks.
        return distance < 16000;
    }

    @Override
    public boolean isPickable() {
        // Not pickable, so the crosshair and clicks pass through it.
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    public void markForRemoval() {
        if (this.isAboutToBeRemoved()) return;
        // Left ticks become 39, which already meets isAboutToBeRemoved's limit of 40 or fewer, so
        // damage stops at once and later calls return early. At tickCount 100 this stores 139, and
        // the beam is discarded when tickCount reaches 139.
        this.entityData.set(REMOVAL_TICK, this.tickCount + 39);
    }

    public boolean isAboutToBeRemoved() {
        // With the default of Integer.MAX_VALUE this stays false for any realistic tickCount.
        return this.entityData.get(REMOVAL_TICK) - this.tickCount <= 40;
    }

    public int getLeftTicks() {
        return this.entityData.get(REMOVAL_TICK) - this.tickCount;
    }
}
