// Stand-in for Minecraft: kelp (growth not modelled).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

/**
 * Plain Block here; Minecraft's kelp holds water.
 */
public class KelpBlock extends Block {
    public static final MapCodec<KelpBlock> CODEC = simpleCodec(KelpBlock::new);

    public KelpBlock(Properties properties) { super(properties); }

    @Override public MapCodec<KelpBlock> codec() { return CODEC; }
}
