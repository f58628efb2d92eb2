/*
 * Contaminated bush variant that adds nothing, keeping the bush shape, support check and removal.
 */
package by.calterio.contamination.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class BloomingAssimilationBlock extends ContaminatedBushBlock {
    public BloomingAssimilationBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
