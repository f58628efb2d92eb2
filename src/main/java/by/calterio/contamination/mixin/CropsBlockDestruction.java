/*
 * Makes crops vanish outside safe zones once the world reaches stage one. It hooks each crop's
 * random tick, and it forces random ticking on for every crop state, so no crop is left out of the
 * decay check.
 */
package by.calterio.contamination.mixin;

import by.calterio.contamination.data.level.CountdownData;
import by.calterio.contamination.data.level.SafetyZones;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CropBlock.class)
public class CropsBlockDestruction {
    @Inject(method = "randomTick", at = @At("HEAD"), cancellable = true)
    private void decayCrops(BlockState pState, ServerLevel pLevel, BlockPos pPos, RandomSource pRandom, CallbackInfo ci) {
        // Both conditions must hold. Inside a safe zone, or before stage one, vanilla growth runs
        // unchanged.
        if (!SafetyZones.get(pLevel).isSafe(pPos) && CountdownData.isWorldStageOne(pLevel)) {
            // UPDATE_CLIENTS sends the change to clients without notifying neighbours. Cancelling
            // keeps vanilla growth from acting on the removed crop.
            pLevel.setBlock(pPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
            ci.cancel();
        }
    }

    @Inject(method = "isRandomlyTicking", at = @At("HEAD"), cancellable = true)
    private void forceTick(BlockState pState, CallbackInfoReturnable<Boolean> cir) {
        // Returns true for every state, so every crop receives random ticks and passes through the
        // decay check above.
        cir.setReturnValue(true);
    }
}
