// Stand-in for Minecraft: leaves; those not placed by a player and far from logs (distance 7) decay.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LeavesBlock extends Block {
    public static final MapCodec<LeavesBlock> CODEC = simpleCodec(LeavesBlock::new);
    public static final IntegerProperty DISTANCE = BlockStateProperties.DISTANCE;
    public static final BooleanProperty PERSISTENT = BlockStateProperties.PERSISTENT;

    public LeavesBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(DISTANCE, 7).setValue(PERSISTENT, false));
    }

    @Override public MapCodec<? extends LeavesBlock> codec() { return CODEC; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(DISTANCE, PERSISTENT); }
    @Override protected boolean isRandomlyTicking(BlockState state) { return decaying(state); }
    /**
     * Minecraft recomputes DISTANCE from nearby logs; nothing here does, so a non-persistent leaf
     * decays unless it was given a lower distance.
     */
    protected boolean decaying(BlockState state) { return !state.getValue(PERSISTENT) && state.getValue(DISTANCE) == 7; }

    @Override protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (decaying(state)) { dropResources(state, level, pos); level.removeBlock(pos, false); }
    }
    /**
     * Minecraft also works out the distance to logs and waterlogging on placement; here only
     * PERSISTENT is set.
     */
    @Override public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState().setValue(PERSISTENT, true); }
}
