/*
 * Directional machine block for the RE transmitter. The face clicked on placement becomes FACING,
 * and the server ticks the block entity. A plain use records this position on the player's
 * contamination data, replacing MachineBlock's menu opening.
 */
package by.calterio.contamination.block;

import by.calterio.contamination.data.entity.ContaminationData;
import by.calterio.contamination.data.entity.DataAttachments;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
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
import net.minecraft.world.phys.BlockHitResult;

/**
 * Sits against the block it was placed on, its RE source, and faces away from it.
 */
public class RETransmitterBlock extends MachineBlock {
    public RETransmitterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // getClickedFace is the clicked face of the block placed against, so placing on top of a
        // block gives UP, with the source below.
        return defaultBlockState().setValue(BlockStateProperties.FACING, context.getClickedFace());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RETransmitterBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide ? null : (l, pos, st, be) -> {
            if (be instanceof RETransmitterBlockEntity transmitter) transmitter.serverTick(l, pos, st);
        };
    }

    /**
     * A plain use starts a binding: the next REContainer the player uses becomes the target
     * (ItemRightClicked). Crouch-use toggles the transmitter there instead.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Returning PASS leaves the use unconsumed, so a crouching player's use falls through to
        // other handlers.
        if (player.isCrouching()) return InteractionResult.PASS;
        // Only the server copy of the player's data is written. A later use on another transmitter
        // overwrites targetTransmitter, so only the latest one is kept.
        if (!level.isClientSide) {
            ContaminationData data = player.getData(DataAttachments.CONTAMINATION_DATA);
            data.bindingTransmitter = true;
            data.targetTransmitter = pos;
        }
        // SUCCESS on the client, so the arm swings; CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
