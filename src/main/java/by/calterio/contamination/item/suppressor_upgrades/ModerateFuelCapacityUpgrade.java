/*
 * Suppressor upgrade item with fixed values: fuel capacity 30, efficiency -2 and radius 0, given
 * to SuppressorUpgrade as radius, efficiency, fuel.
 */
package by.calterio.contamination.item.suppressor_upgrades;

import by.calterio.contamination.item.SuppressorUpgradeItem;
import by.calterio.contamination.item.util.SuppressorUpgrade;

import net.minecraft.world.item.Item;

public class ModerateFuelCapacityUpgrade extends SuppressorUpgradeItem {
    public ModerateFuelCapacityUpgrade(Item.Properties properties) {
        super(properties, new SuppressorUpgrade(0, -2, 30));
    }
}
