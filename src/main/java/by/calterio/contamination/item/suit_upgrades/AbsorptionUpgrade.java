package by.calterio.contamination.item.suit_upgrades;

import by.calterio.contamination.data.component.SuitUpgrade;

import net.minecraft.world.item.Item;

/**
 * The prime-style upgrade with its own class; the suit data looks for ABSORPTION by its id.
 */
public class AbsorptionUpgrade extends PrimeUpgrade {
    public AbsorptionUpgrade(Item.Properties props, SuitUpgrade upgrade) {
        super(props, upgrade);
    }
}
