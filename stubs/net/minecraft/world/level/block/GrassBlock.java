// Stand-in for Minecraft: the grass block.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

/**
 * Unlike Minecraft's grass, not bonemealable here.
 */
public class GrassBlock extends SpreadingSnowyDirtBlock {
    public static final MapCodec<GrassBlock> CODEC = simpleCodec(GrassBlock::new);

    public GrassBlock(Properties properties) { super(properties); }

    @Override public MapCodec<GrassBlock> codec() { return CODEC; }
}
