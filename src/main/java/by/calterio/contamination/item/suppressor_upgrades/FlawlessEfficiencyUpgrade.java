/*
 * Suppressor upgrade item with fixed values: efficiency 20, with radius and fuel capacity both 0,
 * so no stat is lowered.
 */
package by.calterio.contamination.item.suppressor_upgrades;

import by.calterio.contamination.item.SuppressorUpgradeItem;
import by.calterio.contamination.item.util.SuppressorUpgrade;

import net.minecraft.world.item.Item;

public class FlawlessEfficiencyUpgrade extends SuppressorUpgradeItem {
    public FlawlessEfficiencyUpgrade(Item.Properties properties) {
        super(properties, new SuppressorUpgrade(0, 20, 0));
    }
}
