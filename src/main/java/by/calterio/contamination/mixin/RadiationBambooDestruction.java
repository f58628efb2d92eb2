/*
 * Destroys bamboo outside safe zones at stage one. A random tick on any stalk segment clears that
 * segment and every bamboo segment stacked above it, and vanilla growth for that tick is skipped.
 */
package by.calterio.contamination.mixin;

import by.calterio.contamination.data.level.CountdownData;
import by.calterio.contamination.data.level.SafetyZones;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.BambooStalkBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BambooStalkBlock.class)
public class RadiationBambooDestruction {

    @Inject(method = "randomTick", at = @At("HEAD"), cancellable = true)
    private void decayBamboo(BlockState pState, ServerLevel pLevel, BlockPos pPos, RandomSource pRandom, CallbackInfo ci) {
        if (!SafetyZones.get(pLevel).isSafe(pPos) && CountdownData.isWorldStageOne(pLevel)) {
            // Segments below the ticked one stay until they receive a random tick of their own.
            chainRemove(pPos, pLevel);
            ci.cancel();
        }
    }

    // Removes this bamboo block and every bamboo block stacked above it
    private void chainRemove(BlockPos blockPos, ServerLevel level) {
        // The block is set without neighbour updates, so the segments above are not told they lost
        // support; the climb below removes them by hand.
        level.setBlock(blockPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
        // Each call handles one segment, so the recursion is as deep as the run of bamboo above: a
        // stalk of 12 ticked at its base makes 12 calls.
        if (level.getBlockState(blockPos.above()).getBlock() instanceof BambooStalkBlock) {
            chainRemove(blockPos.above(), level);
        }
    }
}
