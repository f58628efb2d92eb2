/*
 * Clears vines outside safe zones once stage one is reached, one block per random tick, in place
 * of vanilla spreading.
 */
package by.calterio.contamination.mixin;

import by.calterio.contamination.data.level.CountdownData;
import by.calterio.contamination.data.level.SafetyZones;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(VineBlock.class)
public class RadiationVinesDestruction {
    @Inject(method = "randomTick", at = @At("HEAD"), cancellable = true)
    private void decayVines(BlockState pState, ServerLevel pLevel, BlockPos pPos, RandomSource pRandom, CallbackInfo ci) {
        // Only the ticked vine goes. Without neighbour updates, vines hanging below are not
        // rechecked.
        if (!SafetyZones.get(pLevel).isSafe(pPos) && CountdownData.isWorldStageOne(pLevel)) {
            pLevel.setBlock(pPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
            // Cancelling keeps vanilla spreading from running at the cleared position.
            ci.cancel();
        }
    }
}
