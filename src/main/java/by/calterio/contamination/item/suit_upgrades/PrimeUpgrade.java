package by.calterio.contamination.item.suit_upgrades;

import by.calterio.contamination.data.component.SuitUpgrade;

import net.minecraft.world.item.Item;

/**
 * Marks the prime upgrades, which the suit data tells apart from the common tiers.
 */
public class PrimeUpgrade extends SuitUpgradeItem {
    public PrimeUpgrade(Item.Properties props, SuitUpgrade upgrade) {
        super(props, upgrade);
    }
}
