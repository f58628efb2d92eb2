// Stand-in for Minecraft: the fluid in a block position.
package net.minecraft.world.level.material;

public final class FluidState {
    private final Fluid type;

    FluidState(Fluid type) { this.type = type; }

    public Fluid getType() { return type; }
    public boolean isEmpty() { return type == Fluids.EMPTY; }
    public boolean isSource() { return !isEmpty(); }
    public boolean is(Fluid fluid) { return type == fluid; }
    /**
     * This is always 8 unless empty, while the game asks the fluid.
     */
    public int getAmount() { return isEmpty() ? 0 : 8; }
    public float getOwnHeight() { return getAmount() / 9.0F; }
}
