/*
 * A rechargeable battery whose capacity is fixed at 200, whatever the stack holds.
 */
package by.calterio.contamination.item.custom;

import net.minecraft.world.item.ItemStack;

public class LargeRechargeableBattery extends RechargableBatteryItem {

    public LargeRechargeableBattery(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public float maxCharge(ItemStack stack) {
        return 200;
    }
}
