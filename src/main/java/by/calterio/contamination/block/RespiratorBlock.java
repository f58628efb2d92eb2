/*
 * ContaminatedBlock subtype with no behaviour beyond its parent's, only forwarding properties.
 */
package by.calterio.contamination.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class RespiratorBlock extends ContaminatedBlock {
    public RespiratorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
