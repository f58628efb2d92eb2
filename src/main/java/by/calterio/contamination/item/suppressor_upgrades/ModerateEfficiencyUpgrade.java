/*
 * Suppressor upgrade item with fixed values: radius -2, efficiency 10 and fuel capacity 0, passed
 * to SuppressorUpgrade in that order.
 */
package by.calterio.contamination.item.suppressor_upgrades;

import by.calterio.contamination.item.SuppressorUpgradeItem;
import by.calterio.contamination.item.util.SuppressorUpgrade;

import net.minecraft.world.item.Item;

public class ModerateEfficiencyUpgrade extends SuppressorUpgradeItem {
    public ModerateEfficiencyUpgrade(Item.Properties properties) {
        super(properties, new SuppressorUpgrade(-2, 10, 0));
    }
}
