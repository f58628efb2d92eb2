/*
 * Directional machine block for the RE converter. Placement sets FACING toward the player, the
 * server ticks the block entity, and replacing the block with a different one spills its slot.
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
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Faces the player who placed it. The front takes no FE (Contamination.registerCapabilities).
 */
public class REConverterBlock extends MachineBlock {
    /**
     * Shares the vanilla six-way facing property, so up and down are possible, not only horizontal
     * faces.
     */
    public static final DirectionProperty FACING = BlockStateProperties.FACING;

    public REConverterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Registering FACING here is what lets getStateForPlacement set it; a block state rejects
        // a property it was not built with.
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // getNearestLookingDirection is where the player looks, and its opposite points back at
        // them. A player looking north gets a block facing south; one looking down gets a block
        // facing up.
        return defaultBlockState().setValue(FACING, context.getNearestLookingDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new REConverterBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Server-only ticker; the converter never ticks on the client.
        return level.isClientSide ? null : (l, pos, st, be) -> {
            if (be instanceof REConverterBlockEntity converter) converter.serverTick(l, pos, st);
        };
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a change to a different block spills the conduit slot, and this happens before
        // super.onRemove clears the block entity.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof REConverterBlockEntity be) be.drops();
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
