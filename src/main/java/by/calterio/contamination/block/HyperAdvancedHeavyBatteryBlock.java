/*
 * Machine block for the hyper-advanced heavy battery, ticked on both sides. The ticker is returned
 * regardless of the requested type. Only a HeavyBatteryBlockEntity passes its instanceof check,
 * and the level given at each tick sends the call to clientTick or serverTick.
 */
package by.calterio.contamination.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class HyperAdvancedHeavyBatteryBlock extends MachineBlock {
    public HyperAdvancedHeavyBatteryBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new HyperAdvancedHeavyBatteryBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return (l, pos, st, be) -> {
            if (be instanceof HeavyBatteryBlockEntity battery) {
                if (l.isClientSide) battery.clientTick(l, pos, st);
                else battery.serverTick(l, pos, st);
            }
        };
    }
}
