/*
 * Turns spreading grass-like blocks outside safe zones at stage one into bare soil on a random
 * tick. It clears any bush-type plant above and now and then plants a dead bush.
 */
package by.calterio.contamination.mixin;

import by.calterio.contamination.data.level.CountdownData;
import by.calterio.contamination.data.level.SafetyZones;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.SpreadingSnowyDirtBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SpreadingSnowyDirtBlock.class)
public class RadiationGrassDestruction {
    @Inject(method = "randomTick", at = @At("HEAD"), cancellable = true)
    private void decayGrass(BlockState pState, ServerLevel pLevel, BlockPos pPos, RandomSource pRandom, CallbackInfo ci) {
        if (!SafetyZones.get(pLevel).isSafe(pPos) && CountdownData.isWorldStageOne(pLevel)) {
            // As DecayBlocks: the plant on top goes, the soil turns to dirt, sand, coarse dirt or
            // gravel, and a dead bush may grow on any but gravel.
            if (pLevel.getBlockState(pPos.above()).getBlock() instanceof BushBlock) {
                pLevel.setBlock(pPos.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
            // An even pick from 0 to 3 that indexes soils. Index 3 is gravel, which the dead-bush
            // step skips.
            int rolls = pRandom.nextIntBetweenInclusive(0, 3);
            Block[] soils = {Blocks.DIRT, Blocks.SAND, Blocks.COARSE_DIRT, Blocks.GRAVEL};
            // The chance is 1 in 201, and the space above must be air. The plant was cleared
            // first, so only a block that is not a bush can block the spot.
            if (rolls != 3 && pRandom.nextIntBetweenInclusive(0, 200) == 0 && pLevel.getBlockState(pPos.above()).isAir()) {
                pLevel.setBlock(pPos.above(), Blocks.DEAD_BUSH.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
            // The new soil is placed without neighbour updates, so a bush placed just above is not
            // rechecked against it.
            pLevel.setBlock(pPos, soils[rolls].defaultBlockState(), Block.UPDATE_CLIENTS);
            // Cancelling keeps vanilla spreading or die-off from acting on the replaced block.
            ci.cancel();
        }
    }
}
