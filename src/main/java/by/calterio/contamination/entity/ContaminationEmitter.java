/*
 * Invisible entity that cannot be picked or pushed and contaminates living entities around it. Its
 * range and contamination level live in synched entity data, so the client hook can read them, and
 * are saved under ContaminationLevel and ContaminationRange. On the server, every fifth tick it
 * collects the living entities in a box around itself, skips configured entity types and anything
 * standing in a safety zone, and contaminates the rest by a quarter of its level.
 */
package by.calterio.contamination.entity;

import by.calterio.contamination.Config;
import by.calterio.contamination.Util;
import by.calterio.contamination.client.ClientHooks;
import by.calterio.contamination.data.level.SafetyZones;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ContaminationEmitter extends Entity {
    public static final EntityDataAccessor<Float> RANGE = SynchedEntityData.defineId(ContaminationEmitter.class, EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Float> CONTAMINATION_LEVEL = SynchedEntityData.defineId(ContaminationEmitter.class, EntityDataSerializers.FLOAT);
    public ContaminationEmitter(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Defaults for a freshly spawned emitter; loading replaces both, and a missing key reads
        // as 0.
        builder.define(CONTAMINATION_LEVEL, 0.1f);
        builder.define(RANGE, 16f);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compoundTag) {
        setContamination(compoundTag.getFloat("ContaminationLevel"));
        setRange(compoundTag.getFloat("ContaminationRange"));
    }


    @Override
    public void tick() {
        super.tick();

        if(!level().isClientSide){
            // At 20 ticks per second this pulses four times a second.
            if(tickCount % 5 == 0){
                // A one-block cube at the entity grown by the range on every side: with range 16
                // it spans 33 blocks per axis, and being a box, its corners reach farther than the
                // range.
                AABB box = new AABB(getX(), getY(), getZ(), getX() + 1, getY() + 1, getZ() + 1).inflate(getRange());

                List<LivingEntity> entities = level().getEntitiesOfClass(LivingEntity.class, box, (entity) -> !Config.unaffectedEntitiesByCont.contains(entity.getType()));

                SafetyZones safetyZones = SafetyZones.get((ServerLevel) level());
                for(LivingEntity entity : entities){
                    // Uses the block under each entity, the same test ContaminatedEntity applies
                    // to itself.
                    if(safetyZones.isSafe(entity.getOnPos())) continue;

                    // Worked example: the default level 0.1 gives 0.025 per pulse, or 0.1 per
                    // second. No damage source is passed.
                    Util.contaminate(entity, getContamination() / 4, null);
                }
            }
        } else {
            // Client-side visuals are handed off entirely; the client does no contamination.
            ClientHooks.radiationEmitterClientTick(this);
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compoundTag) {
        compoundTag.putFloat("ContaminationLevel", getContamination());
        compoundTag.putFloat("ContaminationRange", getRange());
    }

    public void setRange(float val){
        this.entityData.set(RANGE, val);
    }

    public float getRange(){
        return this.entityData.get(RANGE);
    }

    public void setContamination(float val){
        this.entityData.set(CONTAMINATION_LEVEL, val);
    }

    public float getContamination(){
        return this.entityData.get(CONTAMINATION_LEVEL);
    }

    @Override
    public boolean isInvisible() {
        return true;
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }
}
