// Stand-in for Minecraft: a fluid source placed as a block (no flowing here).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LiquidBlock extends Block {
    public final FlowingFluid fluid;

    public LiquidBlock(FlowingFluid fluid, Properties properties) { super(properties); this.fluid = fluid; }

    /**
     * Minecraft's LiquidBlock has a working codec; this one throws whenever it is asked for.
     */
    @Override protected MapCodec<LiquidBlock> codec() { throw new UnsupportedOperationException("LiquidBlock has no codec here"); }
    @Override protected FluidState getFluidState(BlockState state) { return fluid.defaultFluidState(); }
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return Shapes.empty(); }
}
