// Stand-in for Minecraft: grass-like blocks; covered they turn to dirt, lit they spread onto nearby dirt.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SpreadingSnowyDirtBlock extends Block {
    protected SpreadingSnowyDirtBlock(Properties properties) { super(properties); }

    /**
     * Minecraft decides by light passing the block above and, when spreading, by water there; here
     * any non-solid block above is enough.
     */
    private static boolean canBeGrass(LevelReader level, BlockPos pos) { return !level.getBlockState(pos.above()).isSolid(); }

    @Override protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!canBeGrass(level, pos)) { level.setBlock(pos, Blocks.DIRT.defaultBlockState(), UPDATE_ALL); return; }
        if (level.getMaxLocalRawBrightness(pos.above()) < 9) return;
        for (int i = 0; i < 4; i++) {
            BlockPos p = pos.offset(random.nextInt(3) - 1, random.nextInt(5) - 3, random.nextInt(3) - 1);
            if (level.getBlockState(p).is(Blocks.DIRT) && canBeGrass(level, p)) level.setBlock(p, defaultBlockState(), UPDATE_ALL);
        }
    }
}
