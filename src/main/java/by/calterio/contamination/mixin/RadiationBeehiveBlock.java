/*
 * Stops bees leaving hives that sit outside safe zones once stage one is reached, by vetoing every
 * release call for such a hive before vanilla code runs.
 */
package by.calterio.contamination.mixin;

import by.calterio.contamination.data.level.CountdownData;
import by.calterio.contamination.data.level.SafetyZones;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BeehiveBlockEntity.class)
public class RadiationBeehiveBlock {
    @Inject(method = "releaseOccupant", at = @At("HEAD"), cancellable = true)
    private static void block(Level level, BlockPos blockPos, BlockState blockState, BeehiveBlockEntity.Occupant occupant, @Nullable List<Entity> list, BeehiveBlockEntity.BeeReleaseStatus beeReleaseStatus, @Nullable BlockPos blockPos1, CallbackInfoReturnable<Boolean> cir) {
        // The cast requires the call to come with a server level, since SafetyZones is looked up
        // from one.
        ServerLevel serverLevel = (ServerLevel) level;
        if (!SafetyZones.get(serverLevel).isSafe(blockPos) &&
                CountdownData.isWorldStageOne(level)) {
            // False reports that no bee was released, and the cancelled body never spawns one.
            cir.setReturnValue(false);
            cir.cancel();
        }
    }
}
