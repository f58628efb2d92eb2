/*
 * Consuming mass variant that adds no behaviour; every rule comes from ConsumingMassBlock.
 */
package by.calterio.contamination.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class BubblingMassBlock extends ConsumingMassBlock {
    public BubblingMassBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
