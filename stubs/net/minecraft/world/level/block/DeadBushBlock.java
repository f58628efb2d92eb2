// Stand-in for Minecraft: the dead bush, on sand or dirt.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class DeadBushBlock extends BushBlock {
    public static final MapCodec<DeadBushBlock> CODEC = simpleCodec(DeadBushBlock::new);
    protected static final VoxelShape SHAPE = Block.box(2, 0, 2, 14, 13, 14);

    public DeadBushBlock(Properties properties) { super(properties); }

    @Override protected MapCodec<DeadBushBlock> codec() { return CODEC; }
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return SHAPE; }
    /**
     * Minecraft also accepts terracotta here; this stub accepts only blocks tagged sand or dirt.
     */
    @Override protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) { return state.is(BlockTags.SAND) || state.is(BlockTags.DIRT); }
}
