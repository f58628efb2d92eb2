// Stand-in for Minecraft: vines; on a quarter of their random ticks they hang one lower.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class VineBlock extends Block {
    public static final MapCodec<VineBlock> CODEC = simpleCodec(VineBlock::new);

    public VineBlock(Properties properties) { super(properties); }

    @Override public MapCodec<VineBlock> codec() { return CODEC; }
    @Override protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Minecraft also spreads vines sideways and upward; this stub only copies the whole state
        // downward.
        if (random.nextInt(4) == 0 && level.isEmptyBlock(pos.below())) level.setBlock(pos.below(), state, UPDATE_CLIENTS);
    }
}
