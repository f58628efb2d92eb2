// Stand-in for Minecraft: an int provider drawing uniformly from [min, max].
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public class UniformInt extends IntProvider {
    private final int min, max;

    private UniformInt(int min, int max) { this.min = min; this.max = max; }

    public static UniformInt of(int min, int max) {
        // Unlike the game, whose of() builds the provider unchecked and checks the bounds only
        // when decoding, this throws at once.
        if (max < min) throw new IllegalArgumentException("Max must be at least min, min_inclusive: " + min + ", max_inclusive: " + max);
        return new UniformInt(min, max);
    }
    @Override public int sample(RandomSource random) { return random.nextIntBetweenInclusive(min, max); }
}
