/*
 * Suppressor upgrade item with fixed values: fuel capacity 100, with radius and efficiency both 0,
 * so no other stat is lowered.
 */
package by.calterio.contamination.item.suppressor_upgrades;

import by.calterio.contamination.item.SuppressorUpgradeItem;
import by.calterio.contamination.item.util.SuppressorUpgrade;

import net.minecraft.world.item.Item;

public class FlawlessFuelCapacityUpgrade extends SuppressorUpgradeItem {
    public FlawlessFuelCapacityUpgrade(Item.Properties properties) {
        super(properties, new SuppressorUpgrade(0, 0, 100));
    }
}
