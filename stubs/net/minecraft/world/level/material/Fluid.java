// Stand-in for Minecraft: a fluid type with its one (source) state; no flowing here.
package net.minecraft.world.level.material;

public class Fluid {
    private final FluidState defaultState = new FluidState(this);

    public final FluidState defaultFluidState() { return defaultState; }
}
