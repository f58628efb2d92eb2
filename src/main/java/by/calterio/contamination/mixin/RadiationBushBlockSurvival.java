/*
 * Makes every bush-type plant except dead bushes fail its survival check outside safe zones at
 * stage one. The game then treats such a plant as unable to stay wherever it next checks
 * placement.
 */
package by.calterio.contamination.mixin;

import by.calterio.contamination.data.level.CountdownData;
import by.calterio.contamination.data.level.SafetyZones;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.DeadBushBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BushBlock.class)
public class RadiationBushBlockSurvival {
    @Inject(method = "canSurvive", at = @At("HEAD"), cancellable = true)
    private void decayGrass(BlockState state, LevelReader level, BlockPos pos, CallbackInfoReturnable<Boolean> ci) {
        // Dead bushes are left standing, as DecayBlocks leaves them.
        if (level instanceof ServerLevel serverLevel && !(state.getBlock() instanceof DeadBushBlock) &&
                !SafetyZones.get(serverLevel).isSafe(pos) && CountdownData.isWorldStageOne(serverLevel)) {
            // False means the plant cannot survive here. Client-side readers, safe positions, dead
            // bushes and worlds before stage one keep the vanilla answer.
            ci.setReturnValue(false);
        }
    }

}
