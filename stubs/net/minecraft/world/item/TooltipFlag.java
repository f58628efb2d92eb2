// Stand-in for Minecraft: whether a tooltip is the advanced (F3+H) or creative form.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new Default(false, false);

    boolean isCreative();

    record Default(boolean advanced, boolean creative) implements TooltipFlag {
        @Override public boolean isCreative() { return creative; }
    }
}
