/*
 * Suppressor upgrade item with fixed values: radius -1, efficiency 5 and fuel capacity 0, passed
 * to SuppressorUpgrade in that order.
 */
package by.calterio.contamination.item.suppressor_upgrades;

import by.calterio.contamination.item.SuppressorUpgradeItem;
import by.calterio.contamination.item.util.SuppressorUpgrade;

import net.minecraft.world.item.Item;

public class MinorEfficiencyUpgrade extends SuppressorUpgradeItem {
    public MinorEfficiencyUpgrade(Item.Properties properties) {
        super(properties, new SuppressorUpgrade(-1, 5, 0));
    }
}
