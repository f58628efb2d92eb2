/*
 * Suppressor upgrade item with fixed values: radius 4 paired with efficiency -2, and fuel capacity
 * 0, in SuppressorUpgrade's positional order.
 */
package by.calterio.contamination.item.suppressor_upgrades;

import by.calterio.contamination.item.SuppressorUpgradeItem;
import by.calterio.contamination.item.util.SuppressorUpgrade;

import net.minecraft.world.item.Item;

public class ModerateRadiusUpgrade extends SuppressorUpgradeItem {
    public ModerateRadiusUpgrade(Item.Properties properties) {
        super(properties, new SuppressorUpgrade(4, -2, 0));
    }
}
