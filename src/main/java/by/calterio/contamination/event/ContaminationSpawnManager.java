/*
 * Replaces mobs that join a contaminated dimension with contaminated creatures. entitySpawn
 * filters each joining entity, cancels the ones that qualify, and schedules a task for the next
 * server tick. That task asks getEntityToSpawn for a weighted random type, already placed and
 * checked. It then adds the pack unless another contaminated entity is already nearby.
 * assemblerSpawn uses the same picker but spawns at once with boosted attributes. The weight table
 * and its running total are static state shared by every level, built lazily on first use.
 */
package by.calterio.contamination.event;

import by.calterio.contamination.Config;
import by.calterio.contamination.data.entity.DataAttachments;
import by.calterio.contamination.data.level.CountdownData;
import by.calterio.contamination.data.level.SafetyZones;
import by.calterio.contamination.entity.ContaminatedEntity;
import by.calterio.contamination.entity.ModEntities;

import it.unimi.dsi.fastutil.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.ConstantInt;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(modid = "contamination")
public class ContaminationSpawnManager {

    /**
     * Weighted spawn table; each entry owns the half-open roll range from minWeight up to but not
     * including maxWeight.
     */
    private static List<ContaminatedSpawnInstance> spawnOverrides = new ArrayList<>();

    /**
     * Running total of all entry weights, used as the bound for the roll; with the default table
     * it reaches 100*4 + 1 + 25 = 426.
     */
    private static int weightPointer = 0;

    /**
     * Gives each entry a contiguous range that follows the previous one: with the default table
     * the first entry gets 0-99, the second 100-199, the spreader only 400 and the stalker
     * 401-425.
     */
    private static void addEntry(ContaminatedSpawnInstance instance) {
        instance.minWeight = weightPointer;
        weightPointer += instance.weight();
        instance.maxWeight = weightPointer;
        spawnOverrides.add(instance);
    }

    /**
     * Builds the table only while it is empty, so calling this on every spawn neither duplicates
     * entries nor inflates weightPointer.
     */
    private static void computeEntries() {
        if (spawnOverrides.isEmpty()) {
            addEntry(ContaminatedSpawnInstance.create(ModEntities.CONTAMINATED_ARACHNID.get(), 100, UniformInt.of(1,2), ContaminationSpawnPredicates.onGroundPredicate()));
            addEntry(ContaminatedSpawnInstance.create(ModEntities.HUGGER.get(), 100, UniformInt.of(1,3), ContaminationSpawnPredicates.onGroundPredicate()));
            addEntry(ContaminatedSpawnInstance.create(ModEntities.SPEWER.get(), 100, ConstantInt.of(1), ContaminationSpawnPredicates.onGroundPredicate()));
            addEntry(ContaminatedSpawnInstance.create(ModEntities.SHRIEKER.get(), 100, ConstantInt.of(1), ContaminationSpawnPredicates.onGroundPredicate()));
            addEntry(ContaminatedSpawnInstance.create(ModEntities.SPREADER.get(), 1, ConstantInt.of(1), ContaminationSpawnPredicates.spreaderPredicate()));
            addEntry(ContaminatedSpawnInstance.create(ModEntities.STALKER.get(), 25, ConstantInt.of(1), ContaminationSpawnPredicates.stalkerPredicate()));
        }
    }

    /**
     * The list and the pointer must be reset together; clearing only the list would leave rolls
     * bounded by a stale total that no entry covers.
     */
    private static void clearEntries() {
        spawnOverrides.clear();
        weightPointer = 0;
    }

    /**
     * Draws one roll and tries only the entry whose range contains it, with no reroll: if
     * creation, the predicate or the collision test fails, it returns null and nothing spawns. For
     * example, roll 400 picks the spreader, and roll 410 picks the stalker.
     */
    public static Pair<ContaminatedEntity, Integer> getEntityToSpawn(final ServerLevel level, BlockPos pos) {
        computeEntries();

        RandomSource random = level.getRandom();

        // computeEntries guarantees a positive bound, which nextInt requires.
        int roll = random.nextInt(weightPointer);

        EntityType<? extends ContaminatedEntity> entityType = null;

        for (ContaminatedSpawnInstance instance : spawnOverrides) {
            if (roll >= instance.minWeight && roll < instance.maxWeight) {
                entityType = instance.entityType();
                ContaminatedEntity chosen = entityType.create(level);

                if (chosen == null) {
                    return null;
                }

                // The position is set before testing because every predicate reads the candidate's
                // block position, bounding box or ground block.
                chosen.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);

                if (!instance.predicate().test(chosen)) {
                    return null;
                }

                if (!level.noCollision(chosen)) {
                    return null;
                }

                // The second value is the pack size, including this leader.
                return Pair.of(chosen, instance.packCount());
            }
        }

        return null;
    }

    @SubscribeEvent
    public static void entitySpawn(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) {
            return;
        }

        if (event.getLevel() instanceof ServerLevel level) {
            // Mobs reloaded with their chunk are kept, so only new joins are considered.
            if (event.loadedFromDisk()) {
                return;
            }
            if (event.getEntity().getData(DataAttachments.CONTAMINATION_DATA).arrangerSpawn) {
                return;
            }
            // Mobs from eggs, buckets, conversion, commands, summoning, breeding or structures
            // pass through unchanged, as do baby ageable mobs.
            if (event.getEntity() instanceof Mob entity) {
                if (entity.getSpawnType() == MobSpawnType.SPAWN_EGG) {
                    return;
                }

                if (entity.getSpawnType() == MobSpawnType.BUCKET) {
                    return;
                }

                if (entity.getSpawnType() == MobSpawnType.CONVERSION) {
                    return;
                }

                if (entity.getSpawnType() == MobSpawnType.COMMAND) {
                    return;
                }

                if (entity.getSpawnType() == MobSpawnType.MOB_SUMMONED) {
                    return;
                }

                if (entity.getSpawnType() == MobSpawnType.BREEDING) {
                    return;
                }

                if (entity.getSpawnType() == MobSpawnType.STRUCTURE) {
                    return;
                }

                if (entity instanceof AgeableMob ageableMob) {
                    if (ageableMob.isBaby()) {
                        return;
                    }
                }

            }

            // Contamination is looked up by the dimension's id string; zero or below disables
            // replacement there.
            float radLevel = Config.getContaminationForDimension(event.getEntity().level().dimension().location().toString());

            if (radLevel <= 0f) {
                return;
            }

            Entity old = event.getEntity();

            // Non-mobs and contaminated mobs are never replaced, which keeps the replacements
            // themselves from being replaced again; other mobs are replaced only once the world
            // reaches stage one.
            if (old instanceof Mob) {
                if (old instanceof ContaminatedEntity) {
                    return;
                } else {
                    if (!CountdownData.isWorldStageOne(level)) {
                        return;
                    }
                }
            } else {
                return;
            }

            if (Config.unaffectedEntitiesByCont.contains(old.getType())) {
                return;
            }

            BlockPos pos = old.blockPosition();

            if (SafetyZones.get(level).isSafe(pos)) {
                return;
            }

            // The original mob is cancelled before any of the later checks, so it is lost even
            // when the server is not ready, is within its first 60 ticks, or the replacement
            // fails.
            event.setCanceled(true);

            if (level.getServer().isReady() && level.getServer().isRunning()) {
                if (level.getServer().getTickCount() < 60) {
                    return;
                }
                // Spawning is deferred to the next server tick instead of happening inside the
                // join handler.
                level.getServer().tell(new TickTask(level.getServer().getTickCount()+1, () -> {
                    Pair<ContaminatedEntity, Integer> replacement = getEntityToSpawn(level, pos);


                    if (replacement == null) {
                        return;
                    }

                    int spawnCount = replacement.second();

                    List<ContaminatedEntity> additionalEntities = new ArrayList<>();

                    // Starts at 1 because the leader counts toward the pack: a pack of 3 adds 2
                    // followers. Each follower is offset by up to half a block in X and Z, with no
                    // predicate or collision check.
                    for (int i = 1; i < spawnCount; i++) {
                        Entity entity = replacement.first().getType().create(event.getLevel());
                        if (entity instanceof ContaminatedEntity contaminatedEntity) {
                            contaminatedEntity.setPos(replacement.first().getX() + (Math.random() - 0.5), replacement.first().getY(), replacement.first().getZ() + (Math.random() - 0.5));
                            additionalEntities.add(contaminatedEntity);
                        }
                    }

                    // Any contaminated entity within the leader's box inflated by 28 blocks
                    // cancels the whole pack; the leader is not yet in the level, so it cannot
                    // match itself.
                    ContaminatedEntity nearest = level.getNearestEntity(ContaminatedEntity.class, TargetingConditions.forNonCombat(), null, pos.getX(), pos.getY(), pos.getZ(), replacement.first().getBoundingBox().inflate(28));

                    if (nearest != null) {
                        return;
                    }

                    level.addFreshEntity(replacement.first());
                    for (ContaminatedEntity contaminatedEntity : additionalEntities) {
                        level.addFreshEntity(contaminatedEntity);
                    }
                }));
            }
        }
    }

    /**
     * Same selection as the event path, but it spawns immediately and skips the
     * nearby-contaminated check. Every member gets +20% max health, +20% attack damage and +10%
     * movement speed.
     */
    public static void assemblerSpawn(ServerLevel level, BlockPos pos) {
        Pair<ContaminatedEntity, Integer> replacement = getEntityToSpawn(level, pos);

        if (replacement == null) {
            return;
        }

        int spawnCount = replacement.second();

        List<ContaminatedEntity> additionalEntities = new ArrayList<>();

        for (int i = 1; i < spawnCount; i++) {
            Entity entity = replacement.first().getType().create(level);
            if (entity instanceof ContaminatedEntity contaminatedEntity) {
                contaminatedEntity.setPos(replacement.first().getX() + (Math.random() - 0.5), replacement.first().getY(), replacement.first().getZ() + (Math.random() - 0.5));
                additionalEntities.add(contaminatedEntity);
            }
        }

        // ADD_MULTIPLIED_BASE scales the base value, so a base max health of 20 becomes 24.
        // Reusing the same id updates the modifier instead of stacking it.
        replacement.first().getAttribute(Attributes.MAX_HEALTH).addOrUpdateTransientModifier(new AttributeModifier(ResourceLocation.fromNamespaceAndPath("contamination","assim_landscape"), 0.2f, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        replacement.first().getAttribute(Attributes.ATTACK_DAMAGE).addOrUpdateTransientModifier(new AttributeModifier(ResourceLocation.fromNamespaceAndPath("contamination","assim_landscape"), 0.2f, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        replacement.first().getAttribute(Attributes.MOVEMENT_SPEED).addOrUpdateTransientModifier(new AttributeModifier(ResourceLocation.fromNamespaceAndPath("contamination","assim_landscape"), 0.1f, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        level.addFreshEntity(replacement.first());
        // Raising max health does not raise current health; the heal after adding tops the entity
        // up to the new maximum.
        replacement.first().heal(99f);
        for (ContaminatedEntity contaminatedEntity : additionalEntities) {
            contaminatedEntity.getAttribute(Attributes.MAX_HEALTH).addOrUpdateTransientModifier(new AttributeModifier(ResourceLocation.fromNamespaceAndPath("contamination","assim_landscape"), 0.2f, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
            contaminatedEntity.getAttribute(Attributes.ATTACK_DAMAGE).addOrUpdateTransientModifier(new AttributeModifier(ResourceLocation.fromNamespaceAndPath("contamination","assim_landscape"), 0.2f, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
            contaminatedEntity.getAttribute(Attributes.MOVEMENT_SPEED).addOrUpdateTransientModifier(new AttributeModifier(ResourceLocation.fromNamespaceAndPath("contamination","assim_landscape"), 0.1f, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
            level.addFreshEntity(contaminatedEntity);
            contaminatedEntity.heal(99f);
        }

    }
}
