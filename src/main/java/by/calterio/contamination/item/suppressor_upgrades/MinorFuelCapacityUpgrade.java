/*
 * Suppressor upgrade item with fixed values: fuel capacity 15, efficiency -1 and radius 0, in
 * SuppressorUpgrade's positional order.
 */
package by.calterio.contamination.item.suppressor_upgrades;

import by.calterio.contamination.item.SuppressorUpgradeItem;
import by.calterio.contamination.item.util.SuppressorUpgrade;

import net.minecraft.world.item.Item;

public class MinorFuelCapacityUpgrade extends SuppressorUpgradeItem {
    public MinorFuelCapacityUpgrade(Item.Properties properties) {
        super(properties, new SuppressorUpgrade(0, -1, 15));
    }
}
