/*
 * Shape and support rules for contaminated plants. Placement and neighbour updates both go through
 * canSurvive, which looks only at the block directly below.
 */
package by.calterio.contamination.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A contaminated plant: a small shape without collision that stands only on a contaminated block
 * (alberry stalks stand on one another) and breaks when that support goes.
 */
public class ContaminatedBushBlock extends ContaminatedBlock {
    /**
     * In pixels: 12 wide on x and z, centred, and 13 high from the floor.
     */
    protected static final VoxelShape SHAPE = Block.box(2.0, 0.0, 2.0, 14.0, 13.0, 14.0);

    public ContaminatedBushBlock(BlockBehaviour.Properties properties) {
        // noCollission is applied here, before super, so every subclass loses collision whatever
        // properties it passes.
        super(properties.noCollission());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Any ContaminatedBlock counts, and this class is one, so a bush of any kind can stand on
        // another bush.
        return level.getBlockState(pos.below()).getBlock() instanceof ContaminatedBlock;
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Runs on a change from any side, not only below; when the support check fails the block
        // becomes air.
        return state.canSurvive(level, pos) ? super.updateShape(state, direction, neighborState, level, pos, neighborPos) : Blocks.AIR.defaultBlockState();
    }
}
