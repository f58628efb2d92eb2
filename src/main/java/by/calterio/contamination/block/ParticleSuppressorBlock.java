/*
 * Machine block for the particle suppressor. It ticks on both sides, with the level choosing
 * client or server work. Its contents drop when it is replaced by a different block.
 */
package by.calterio.contamination.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class ParticleSuppressorBlock extends MachineBlock {
    public ParticleSuppressorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ParticleSuppressorBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Given on both sides for any requested type. The instanceof check limits it to the
        // suppressor block entity, and l.isClientSide picks clientTick or serverTick.
        return (l, pos, st, be) -> {
            if (be instanceof ParticleSuppressorBlockEntity suppressor) {
                if (l.isClientSide) suppressor.clientTick(l, pos, st);
                else suppressor.serverTick(l, pos, st);
            }
        };
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Not run when the new state is the same block. It happens before super.onRemove clears
        // the block entity, so the contents are still present to spill.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof ParticleSuppressorBlockEntity be) be.drops();
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
