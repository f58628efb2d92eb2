/*
 * Suppressor upgrade item with fixed values: radius 2 paired with efficiency -1, and fuel capacity
 * 0, in SuppressorUpgrade's positional order.
 */
package by.calterio.contamination.item.suppressor_upgrades;

import by.calterio.contamination.item.SuppressorUpgradeItem;
import by.calterio.contamination.item.util.SuppressorUpgrade;

import net.minecraft.world.item.Item;

public class MinorRadiusUpgrade extends SuppressorUpgradeItem {
    public MinorRadiusUpgrade(Item.Properties properties) {
        super(properties, new SuppressorUpgrade(2, -1, 0));
    }
}
