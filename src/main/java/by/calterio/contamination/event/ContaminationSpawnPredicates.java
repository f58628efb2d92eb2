/*
 * Builds the spawn conditions that getEntityToSpawn tests against a candidate already placed at
 * its intended position. Each factory returns a new stateless lambda. The lambdas combine
 * world-stage checks, block-light limits, exclusion radii around existing Stalkers, Spreaders or
 * players, and a test of the block under the candidate.
 */
package by.calterio.contamination.event;

import by.calterio.contamination.Config;
import by.calterio.contamination.data.level.ContaminationNodes;
import by.calterio.contamination.data.level.CountdownData;
import by.calterio.contamination.entity.ContaminatedEntity;
import by.calterio.contamination.entity.Spreader;
import by.calterio.contamination.entity.Stalker;

import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LightLayer;

public class ContaminationSpawnPredicates {

    /**
     * Passes only in stage two, in block light of 2 or less, with no Stalker or Spreader within 96
     * blocks and on solid ground.
     */
    public static Predicate<ContaminatedEntity> stalkerPredicate() {
        return entity -> {
            if (!CountdownData.isWorldStageTwo(entity.level())) {
                return false;
            }

            // Only the block light layer is read, so sunlight does not stop a spawn.
            if (entity.level().getBrightness(LightLayer.BLOCK, entity.blockPosition()) > 2) {
                return false;
            }

            if (!entity.level().getEntitiesOfClass(Stalker.class, entity.getBoundingBox().inflate(96)).isEmpty()) {
                return false;
            }

            if (!entity.level().getEntitiesOfClass(Spreader.class, entity.getBoundingBox().inflate(96)).isEmpty()) {
                return false;
            }

            // getOnPos is the block below the feet; the fluid check looks at the block the entity
            // stands in.
            return entity.level().getBlockState(entity.getOnPos()).isSolid() && entity.level().getFluidState(entity.getOnPos().above()).isEmpty();
        };
    }


    public static Predicate<ContaminatedEntity> onGroundS3Predicate() {
        return entity -> {
            if (!CountdownData.isWorldStageThree(entity.level())) {
                return false;
            }

            return entity.level().getBlockState(entity.getOnPos()).isSolid() && entity.level().getFluidState(entity.getOnPos().above()).isEmpty();
        };
    }

    public static Predicate<ContaminatedEntity> onGroundS2Predicate() {
        return entity -> {
            if (!CountdownData.isWorldStageTwo(entity.level())) {
                return false;
            }

            return entity.level().getBlockState(entity.getOnPos()).isSolid() && entity.level().getFluidState(entity.getOnPos().above()).isEmpty();
        };
    }

    /**
     * Has no stage check; it requires no Spreader within 48 blocks, darkness from block light and
     * dry solid ground.
     */
    public static Predicate<ContaminatedEntity> onGroundPredicate() {
        return entity -> {
            if (!entity.level().getEntitiesOfClass(Spreader.class, entity.getBoundingBox().inflate(48)).isEmpty()) {
                return false;
            }

            if (entity.level().getBrightness(LightLayer.BLOCK, entity.blockPosition()) > 2) {
                return false;
            }

            return entity.level().getBlockState(entity.getOnPos()).isSolid() && entity.level().getFluidState(entity.getOnPos().above()).isEmpty();
        };
    }

    public static Predicate<ContaminatedEntity> spreaderPredicate() {
        return entity -> {
            // A null server means a client-side level; returning early also guards the cast to
            // ServerLevel below.
            if (entity.level().getServer() == null) {
                return false;
            }

            if (entity.level().getBrightness(LightLayer.BLOCK, entity.blockPosition()) > 2) {
                return false;
            }

            // Enforces a gap since the last spreader spawn, in dayTime units: with the last spawn
            // at 1000 and a frequency of 24000, it fails until dayTime reaches 25000.
            if (entity.level().dayTime() - ContaminationNodes.get((ServerLevel) entity.level()).getLastSpreaderSpawn() < Config.SPREADER_FREQUENCY.get()) {
                return false;
            }

            if (!CountdownData.isWorldStageThree(entity.level())) {
                return false;
            }

            // Any player within 32 blocks blocks the spawn.
            Player nearest = entity.level().getNearestEntity(Player.class, TargetingConditions.forNonCombat(), null,entity.getX(), entity.getY(), entity.getZ(), entity.getBoundingBox().inflate(32.0D, 32.0D, 32.0D));

            if (nearest != null) {
                return false;
            }

            // Needs solid ground, open sky above and Y over 64; unlike the others, it does not
            // check for fluid.
            if (entity.level().getBlockState(entity.getOnPos()).isSolid() && entity.level().canSeeSky(entity.getOnPos().above()) && entity.getY() > 64d) {
                return true;
            }

            return false;
        };
    }

    /**
     * Requires dry solid ground, open sky and Y over 64, with no stage, light or neighbour checks.
     */
    public static Predicate<ContaminatedEntity> groundSurfacePredicate() {
        return entity -> {
            return entity.level().getBlockState(entity.getOnPos()).isSolid() && entity.level().getFluidState(entity.getOnPos().above()).isEmpty() && entity.level().canSeeSky(entity.getOnPos().above()) && entity.getY() > 64d;
        };
    }
}
