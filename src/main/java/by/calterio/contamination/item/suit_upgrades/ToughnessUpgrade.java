package by.calterio.contamination.item.suit_upgrades;

import by.calterio.contamination.data.component.SuitUpgrade;

import net.minecraft.world.item.Item;

/**
 * Marks the toughness tiers: a suit counts only the first one it holds.
 */
public class ToughnessUpgrade extends SuitUpgradeItem {
    public ToughnessUpgrade(Item.Properties props, SuitUpgrade upgrade) {
        super(props, upgrade);
    }
}
