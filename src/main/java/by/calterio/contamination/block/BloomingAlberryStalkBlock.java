package by.calterio.contamination.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The blooming form of the alberry stalk. It is a stalk, so column growth and decay walk through it.
 */
public class BloomingAlberryStalkBlock extends AlberryStalkBlock {
    public BloomingAlberryStalkBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
