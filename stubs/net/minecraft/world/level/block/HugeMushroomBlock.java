// Stand-in for Minecraft: a huge mushroom block (faces not modelled).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

public class HugeMushroomBlock extends Block {
    public static final MapCodec<HugeMushroomBlock> CODEC = simpleCodec(HugeMushroomBlock::new);

    public HugeMushroomBlock(Properties properties) { super(properties); }

    @Override public MapCodec<HugeMushroomBlock> codec() { return CODEC; }
}
