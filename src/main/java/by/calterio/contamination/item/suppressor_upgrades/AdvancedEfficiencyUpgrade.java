/*
 * Suppressor upgrade item with fixed values: radius -3, efficiency 15 and fuel capacity 0, passed
 * to SuppressorUpgrade in that order.
 */
package by.calterio.contamination.item.suppressor_upgrades;

import by.calterio.contamination.item.SuppressorUpgradeItem;
import by.calterio.contamination.item.util.SuppressorUpgrade;

import net.minecraft.world.item.Item;

public class AdvancedEfficiencyUpgrade extends SuppressorUpgradeItem {
    public AdvancedEfficiencyUpgrade(Item.Properties properties) {
        super(properties, new SuppressorUpgrade(-3, 15, 0));
    }
}
