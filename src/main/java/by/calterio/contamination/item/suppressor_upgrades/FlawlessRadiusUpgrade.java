/*
 * Suppressor upgrade item with fixed values: radius 8, with efficiency and fuel capacity both 0,
 * so no stat is lowered.
 */
package by.calterio.contamination.item.suppressor_upgrades;

import by.calterio.contamination.item.SuppressorUpgradeItem;
import by.calterio.contamination.item.util.SuppressorUpgrade;

import net.minecraft.world.item.Item;

public class FlawlessRadiusUpgrade extends SuppressorUpgradeItem {
    public FlawlessRadiusUpgrade(Item.Properties properties) {
        super(properties, new SuppressorUpgrade(8, 0, 0));
    }
}
