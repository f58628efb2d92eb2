/*
 * Suppressor upgrade item with fixed values: radius 7 paired with efficiency -3, and fuel capacity
 * 0, in SuppressorUpgrade's positional order.
 */
package by.calterio.contamination.item.suppressor_upgrades;

import by.calterio.contamination.item.SuppressorUpgradeItem;
import by.calterio.contamination.item.util.SuppressorUpgrade;

import net.minecraft.world.item.Item;

public class AdvancedRadiusUpgrade extends SuppressorUpgradeItem {
    public AdvancedRadiusUpgrade(Item.Properties properties) {
        super(properties, new SuppressorUpgrade(7, -3, 0));
    }
}
