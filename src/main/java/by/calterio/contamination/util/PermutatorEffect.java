/*
 * Holds two modifiers and a burn time; ZERO has every component zero.
 */
package by.calterio.contamination.util;

public record PermutatorEffect(double ticksModifier, double activeRedstoneModifier, int burnTime) {
    public static final PermutatorEffect ZERO = new PermutatorEffect(0.0d, 0d, 0);
}
