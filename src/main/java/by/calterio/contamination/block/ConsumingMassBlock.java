/*
 * A contaminated block with contamination 1.5 that spreads by converting one nearby block per
 * random tick. After the base tick it stops in safety zones and outside contaminated areas.
 * Otherwise it picks a random cell of the 3x3x3 cube around itself, and lets Util.pickSpreadState
 * choose the replacement when that block is soft, solid and free of block entities.
 */
package by.calterio.contamination.block;

import by.calterio.contamination.Config;
import by.calterio.contamination.Util;
import by.calterio.contamination.data.level.ContaminationNodes;
import by.calterio.contamination.data.level.SafetyZones;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BambooStalkBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class ConsumingMassBlock extends ContaminatedBlock {

    public ConsumingMassBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public SoundType getSoundType(BlockState state, LevelReader level, BlockPos pos, @Nullable Entity entity) {
        return SoundType.SLIME_BLOCK;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        super.randomTick(state, level, pos, random);

        if(SafetyZones.get(level).isSafe(pos)) return;

        if(!ContaminationNodes.get(level).isContaminated(pos)) return;

        // Each offset is in -1..1, so pos itself can be chosen; it is then rejected by the
        // ContaminatedBlock check below.
        BlockPos spreadPos = pos.offset(random.nextIntBetweenInclusive(-1, 1), random.nextIntBetweenInclusive(-1, 1), random.nextIntBetweenInclusive(-1, 1));
        BlockState spreadState = level.getBlockState(spreadPos);

        // Blocks whose registry id, in namespace:path form, is listed in Config.dissolvedBlocks
        // are never converted.
        if(Config.dissolvedBlocks.contains(BuiltInRegistries.BLOCK.getKey(spreadState.getBlock()).toString())){
            return;
        }

        // Bamboo on top shields the target completely. Any bush on top is removed before the
        // checks below, even if the target then turns out unfit.
        if(level.getBlockState(spreadPos.above()).getBlock() instanceof BambooStalkBlock) {
            return;
        }

        if(level.getBlockState(spreadPos.above()).getBlock() instanceof BushBlock) {
            level.setBlock(spreadPos.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
        }

        // only soft, solid, non-contaminated blocks are consumed; unbreakable ones (negative
        // destroy time) are not soft
        if(spreadState.getBlock().defaultDestroyTime() > 2.0f || spreadState.getBlock().defaultDestroyTime() < 0 || !spreadState.isSolid() || spreadState.getBlock() instanceof LiquidBlock || spreadState.getBlock() instanceof ContaminatedBlock) {
            return;
        }

        // Blocks that carry block entities are left alone, so their stored data is never
        // overwritten.
        if(spreadState.hasBlockEntity()){
            return;
        }

        level.setBlock(spreadPos, Util.pickSpreadState(spreadState, random, spreadPos), Block.UPDATE_CLIENTS);
    }

    @Override
    public float getContamination() {
        return 1.5F;
    }
}
