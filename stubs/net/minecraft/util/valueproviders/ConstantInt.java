// Stand-in for Minecraft: an int provider giving one value.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

/**
 * Lacks Minecraft's min, max and codec members.
 */
public class ConstantInt extends IntProvider {
    public static final ConstantInt ZERO = new ConstantInt(0);
    private final int value;

    private ConstantInt(int value) { this.value = value; }

    public static ConstantInt of(int value) { return value == 0 ? ZERO : new ConstantInt(value); }
    @Override public int sample(RandomSource random) { return value; }
}
