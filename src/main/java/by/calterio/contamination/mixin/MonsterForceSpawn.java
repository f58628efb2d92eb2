/*
 * Loosens the darkness rule for monster spawning once CountdownData reports stage three. A
 * position whose block light is 2 or less passes at once. Otherwise the vanilla check decides.
 */
package by.calterio.contamination.mixin;

import by.calterio.contamination.data.level.CountdownData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Monster.class)
public class MonsterForceSpawn {
    @Inject(method = "isDarkEnoughToSpawn", at = @At("HEAD"), cancellable = true)
    private static void forceSpawn(ServerLevelAccessor serverLevelAccessor, BlockPos blockPos, RandomSource randomSource, CallbackInfoReturnable<Boolean> cir) {
        ServerLevel level = serverLevelAccessor.getLevel();
        if (CountdownData.isWorldStageThree(level)) {
            // Only block light is read, not sky light, so in daylight a spot with no torches
            // nearby still passes. Above 2, the method falls through to vanilla.
            if (level.getBrightness(LightLayer.BLOCK,blockPos) <= 2) {
                cir.setReturnValue(true);
                return;
            }
        }
    }
}
