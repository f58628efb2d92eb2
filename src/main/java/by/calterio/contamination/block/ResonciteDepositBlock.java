/*
 * ContaminatedBlock subtype that adds no behaviour; its constructor only passes properties
 * through.
 */
package by.calterio.contamination.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class ResonciteDepositBlock extends ContaminatedBlock {
    public ResonciteDepositBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
