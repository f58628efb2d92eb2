/*
 * During server chunk ticking, gives surface plants, leaves, vines and spreading grass-like blocks
 * extra random ticks so they decay faster outside safety zones. The injected method runs after
 * BlockState.randomTick calls inside ServerLevel.tickChunk. It first checks the world stage, then
 * picks a top block. It then asks canDecay, which combines the block-type filter in isValidBlock
 * with the level's SafetyZones data.
 */
package by.calterio.contamination.mixin;

import by.calterio.contamination.data.level.CountdownData;
import by.calterio.contamination.data.level.SafetyZones;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.BambooStalkBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.SpreadingSnowyDirtBlock;
import net.minecraft.world.level.block.SugarCaneBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ServerLevel.class)
public class RandomTickSpeedup {
    /**
     * No ordinal is given, so the hook fires after every randomTick call the target method makes,
     * giving one extra attempt per vanilla random tick.
     */
    @Inject(method = "tickChunk", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/state/BlockState;randomTick(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;Lnet/minecraft/util/RandomSource;)V", shift = At.Shift.AFTER))
    private void decaySpeedup(LevelChunk pChunk, int pRandomTickSpeed, CallbackInfo ci) {
        // One extra random tick for the top block of a random column of the chunk, when it can
        // decay.
        ServerLevel level = (ServerLevel) pChunk.getLevel();
        if (!CountdownData.isWorldStageOne(level)) return;
        // x and z are chunk-local columns in 0..15; for a chunk whose minimum block X is 32, x = 5
        // gives world X 37 on the next line.
        int x = level.random.nextInt(16), z = level.random.nextInt(16);
        // The WORLD_SURFACE height for the column gives the y of its top non-air block, so only
        // the exposed surface block is considered.
        BlockPos pos = new BlockPos(pChunk.getPos().getMinBlockX() + x, pChunk.getHeight(Heightmap.Types.WORLD_SURFACE, x, z), pChunk.getPos().getMinBlockZ() + z);
        BlockState state = level.getBlockState(pos);
        if (canDecay(state, pos, level)) state.randomTick(level, pos, level.random);
    }

    private boolean canDecay(BlockState state, BlockPos pos, ServerLevel level) {
        // Block type is checked first, so the SafetyZones lookup only happens for eligible blocks;
        // a position inside a safe zone never gets the extra tick.
        if (isValidBlock(state.getBlock())) return !SafetyZones.get(level).isSafe(pos);
        return false;
    }

    private boolean isValidBlock(Block block) {
        if (block instanceof BushBlock) return true;
        if (block instanceof CactusBlock) return true;
        if (block instanceof BambooStalkBlock) return true;
        if (block instanceof LeavesBlock) return true;
        if (block instanceof SugarCaneBlock) return true;
        if (block instanceof VineBlock) return true;
        if (block instanceof SpreadingSnowyDirtBlock) return true;
        return false;
    }
}
