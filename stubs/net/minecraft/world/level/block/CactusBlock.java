// Stand-in for Minecraft: cactus; ages on random ticks and grows up to three high.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * This stub has no survival rule, so its cactus is never broken by a solid neighbour or by a
 * missing sand or cactus base, as Minecraft's is.
 */
public class CactusBlock extends Block {
    public static final MapCodec<CactusBlock> CODEC = simpleCodec(CactusBlock::new);
    public static final IntegerProperty AGE = BlockStateProperties.AGE_15;

    public CactusBlock(Properties properties) { super(properties); }

    @Override public MapCodec<CactusBlock> codec() { return CODEC; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(AGE); }
    @Override protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { growUp(this, AGE, state, level, pos); }

    // Shared with sugar cane: the column below must be shorter than three.
    static void growUp(Block block, IntegerProperty age, BlockState state, ServerLevel level, BlockPos pos) {
        if (!level.isEmptyBlock(pos.above())) return;
        int h = 1;
        while (level.getBlockState(pos.below(h)).is(block)) h++;
        if (h >= 3) return;
        int a = state.getValue(age);
        if (a == 15) { level.setBlockAndUpdate(pos.above(), block.defaultBlockState()); level.setBlock(pos, state.setValue(age, 0), UPDATE_INVISIBLE); }
        else level.setBlock(pos, state.setValue(age, a + 1), UPDATE_INVISIBLE);
    }
}
