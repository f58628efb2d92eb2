/*
 * Machine block for the particle permutator: it ticks only on the server and drops the block
 * entity's contents when it gives way to another block.
 */
package by.calterio.contamination.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class ParticlePermutatorBlock extends MachineBlock {
    public ParticlePermutatorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ParticlePermutatorBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Null on the client, so the permutator block entity has no client tick at all.
        return level.isClientSide ? null : (l, pos, st, be) -> {
            if (be instanceof ParticlePermutatorBlockEntity permutator) permutator.serverTick(l, pos, st);
        };
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // A change of state within the same block keeps the contents. The drop runs before
        // super.onRemove, which removes the block entity, so the items can still be read.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof ParticlePermutatorBlockEntity be) be.drops();
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
