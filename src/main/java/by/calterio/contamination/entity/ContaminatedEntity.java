/*
 * Base class for hostile mobs whose melee hits also contaminate the target, with strength scaled
 * by difficulty and by the world stage from CountdownData. On the server, each tick a mob standing
 * in a safety zone takes generic damage that grows the longer it stays, and leaving the zone
 * resets the growth. When the mob is added to a level, it receives transient attack and health
 * modifiers chosen by stage. The experience reward is doubled for each stage check that passes.
 */
package by.calterio.contamination.entity;

import by.calterio.contamination.Util;
import by.calterio.contamination.data.level.CountdownData;
import by.calterio.contamination.data.level.SafetyZones;

import com.google.common.collect.HashMultimap;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public abstract class ContaminatedEntity extends Monster {
    /**
     * Raw contamination per hit before stage and difficulty scaling; each subclass supplies it.
     */
    public abstract float getBaseContaminationDamage();

    /**
     * Used by subclasses so that their death sounds play only once.
     */
    public boolean deathSoundPlayed = false;

    /**
     * Worked example: base 4 with both stage checks true gives 16, and on HARD 16 * 1.75 = 28. On
     * the client the stage checks are skipped, and PEACEFUL falls through to 0.
     */
    public float getContaminationDamage(){
        Difficulty difficulty = level().getDifficulty();

        float damage = getBaseContaminationDamage();

        if(!level().isClientSide){
            // The two stage checks are independent, so when both pass the damage is quadrupled.
            if(CountdownData.isWorldStageTwo(level())){
                damage *= 2;
            }

            if(CountdownData.isWorldStageThree(level())){
                damage *= 2;
            }
        }

        switch (difficulty){
            case EASY -> {
                return damage * 0.6f;
            }
            case NORMAL -> {
                return damage;
            }
            case HARD -> {
                return damage * 1.75f;
            }
        }
        return 0;
    }

    public ContaminatedEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Bonus damage that grows each tick the mob stands in a safety zone on the server.
     */
    float exposureTime = 0.0f;

    @Override
    public void tick() {

        if(!level().isClientSide){
            //kill if in zone
            if(SafetyZones.get((ServerLevel) level()).isSafe(getOnPos())){
                DamageSource source = level().damageSources().generic();

                //damage grows by 0.3 for every tick the entity stays in the safezone
                exposureTime += 0.3f;
                // Damage is 1 + 0.3n on the n-th tick in a zone: 1.3, then 1.6, then 4.0 by the
                // tenth tick.
                hurt(source, 1.0f + exposureTime);
            } else {
                // Any tick outside every zone resets the growth to zero.
                exposureTime = 0.0f;
            }
        }

        super.tick();
    }

    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();
        // A mob loaded or moved with damage keeps its health; only a full one is refilled.
        boolean full = getHealth() >= getMaxHealth();
        // This can raise max health, which is why fullness is read before it runs.
        assignAttributeModifiers();

        if (full)
            setHealth(getMaxHealth());
    }

    /**
     * Stage three overwrites the stage two values instead of adding to them. On the client or
     * before stage two all amounts stay 0, yet the modifiers are still applied. Worked example for
     * stage three with Hugger's base values: attack 1.5 + 1.5 = 3.0, then times 1.3 gives 3.9;
     * health 8 * (1 + 0.7) = 13.6.
     */
    private void assignAttributeModifiers(){
        double damageMultiplier = 0.0f;
        double damage = 0.0f;
        double health = 0.0f;

        if(!level().isClientSide){
            if(CountdownData.isWorldStageTwo(level())){
                damageMultiplier = 0.15f;
                damage = 0.75f;
                health = 0.35;
            }

            if(CountdownData.isWorldStageThree(level())){
                damageMultiplier = 0.3f;
                damage = 1.5f;
                health = 0.7;
            }
        }

        // Both attack modifiers sit on ATTACK_DAMAGE, so they need separate ids to exist side by
        // side.
        ResourceLocation extraDamage = ResourceLocation.fromNamespaceAndPath("contamination", "extra_damage");
        ResourceLocation extraDamageMultiplier = ResourceLocation.fromNamespaceAndPath("contamination", "extra_damage_multiplier");
        ResourceLocation extraHp = ResourceLocation.fromNamespaceAndPath("contamination", "extra_hp");

        AttributeModifier modDamage = new AttributeModifier(extraDamage, damage, AttributeModifier.Operation.ADD_VALUE);
        AttributeModifier modDamageMultiplier = new AttributeModifier(extraDamageMultiplier, damageMultiplier, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        AttributeModifier modHealth = new AttributeModifier(extraHp, health, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        // Each modifier goes in its own single-entry map.
        getAttributes().addTransientAttributeModifiers(makeAttributeMap(Attributes.ATTACK_DAMAGE, modDamage));
        getAttributes().addTransientAttributeModifiers(makeAttributeMap(Attributes.MAX_HEALTH, modHealth));
        getAttributes().addTransientAttributeModifiers(makeAttributeMap(Attributes.ATTACK_DAMAGE, modDamageMultiplier));
    }

    private HashMultimap<Holder<Attribute>, AttributeModifier> makeAttributeMap(Holder<Attribute> attribute, AttributeModifier modifier){
        HashMultimap<Holder<Attribute>, AttributeModifier> hashmultimap = HashMultimap.create();
        hashmultimap.put(attribute, modifier);
        return hashmultimap;
    }

    @Override
    public boolean doHurtTarget(Entity entity) {
        if (!level().isClientSide) {
            DamageSource damagesource = this.damageSources().mobAttack(this);
            if (entity instanceof LivingEntity livingEntity) {
                // Contamination is applied before the vanilla attack runs and does not depend on
                // whether that attack lands; targets that are not living entities get only the
                // vanilla attack.
                Util.contaminate(livingEntity, getContaminationDamage(), damagesource);
            }
        }

        return super.doHurtTarget(entity);
    }


    @Override
    protected int getBaseExperienceReward() {
        // Ends as 1, 2 or 4 on the server; on the client it stays 1.
        int multiplier = 1;
        if(!level().isClientSide){
            if(CountdownData.isWorldStageTwo(level())){
                multiplier *= 2;
            }

            if(CountdownData.isWorldStageThree(level())){
                multiplier *= 2;
            }
        }

        return super.getBaseExperienceReward() * multiplier;
    }
}
