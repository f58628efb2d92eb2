// Stand-in for Minecraft: bamboo; on a third of its random ticks it grows one higher, up to 16.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class BambooStalkBlock extends Block {
    public static final MapCodec<BambooStalkBlock> CODEC = simpleCodec(BambooStalkBlock::new);

    public BambooStalkBlock(Properties properties) { super(properties); }

    @Override public MapCodec<BambooStalkBlock> codec() { return CODEC; }
    /**
     * This stub has no stage, age or leaves states, unlike Minecraft's bamboo, so any stalk may
     * grow and each new one takes the default state.
     */
    @Override protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (random.nextInt(3) != 0 || !level.isEmptyBlock(pos.above()) || level.getRawBrightness(pos.above(), 0) < 9) return;
        int h = 1;
        while (h < 16 && level.getBlockState(pos.below(h)).is(this)) h++;
        if (h < 16) level.setBlock(pos.above(), defaultBlockState(), UPDATE_ALL);
    }
}
