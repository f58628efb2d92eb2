/*
 * Rechargeable battery with a capacity of 50, so each use transfers at most 12.5.
 */
package by.calterio.contamination.item.custom;

import net.minecraft.world.item.ItemStack;

public class SmallRechargeableBattery extends RechargableBatteryItem {
    public SmallRechargeableBattery(Properties properties) {
        super(properties);
    }

    @Override
    public float maxCharge(ItemStack stack) {
        return 50f;
    }
}
