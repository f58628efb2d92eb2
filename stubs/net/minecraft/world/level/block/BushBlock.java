// Stand-in for Minecraft: base of small plants that need a dirt-like block below.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BushBlock extends Block {
    protected BushBlock(Properties properties) { super(properties); }

    @Override protected abstract MapCodec<? extends BushBlock> codec();
    /**
     * Farmland does not count here, unlike Minecraft, which accepts it as well as the dirt tag.
     */
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) { return state.is(BlockTags.DIRT); }
    @Override protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { BlockPos below = pos.below(); return mayPlaceOn(level.getBlockState(below), level, below); }
}
