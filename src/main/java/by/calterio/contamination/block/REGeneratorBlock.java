/*
 * Directional machine block for the RE generator. Placement points FACING back at the player, the
 * block entity ticks only on the server, and its fuel slot spills when the block is replaced by
 * another.
 */
package by.calterio.contamination.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Faces the player who placed it; the renderer turns the model by the facing.
 */
public class REGeneratorBlock extends MachineBlock {
    public REGeneratorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Adds the vanilla six-way facing property, which the placement below needs before it can
        // set a value.
        builder.add(BlockStateProperties.FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The opposite of the player's looking direction. A player looking east places a generator
        // facing west, toward them; looking straight down gives UP.
        return defaultBlockState().setValue(BlockStateProperties.FACING, context.getNearestLookingDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new REGeneratorBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The generator gets no client ticker.
        return level.isClientSide ? null : (l, pos, st, be) -> {
            if (be instanceof REGeneratorBlockEntity generator) generator.serverTick(l, pos, st);
        };
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a change to a different block drops the slot contents, and this happens before
        // super.onRemove removes the block entity.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof REGeneratorBlockEntity be) be.drops();
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
