/*
 * Machine block that creates a SuitWorkstationBlockEntity, and spills that entity's inventory into
 * the world when the block is broken or replaced by a different block.
 */
package by.calterio.contamination.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class SuitWorkstationBlock extends MachineBlock {
    public SuitWorkstationBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SuitWorkstationBlockEntity(pos, state);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The same-block check skips state-only changes, such as a property update, so the
        // inventory drops only when the block itself goes away.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof SuitWorkstationBlockEntity be) be.drops();
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
