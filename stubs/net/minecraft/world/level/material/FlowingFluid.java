// Stand-in for Minecraft: a fluid that would flow; only its source exists here.
package net.minecraft.world.level.material;

public class FlowingFluid extends Fluid {
    public Fluid getSource() { return this; }
    public FluidState getSource(boolean falling) { return defaultFluidState(); }
}
