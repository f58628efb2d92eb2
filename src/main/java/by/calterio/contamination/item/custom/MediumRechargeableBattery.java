/*
 * A rechargeable battery whose capacity is fixed at 100, half that of the large one.
 */
package by.calterio.contamination.item.custom;

import net.minecraft.world.item.ItemStack;

public class MediumRechargeableBattery extends RechargableBatteryItem {


    public MediumRechargeableBattery(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public float maxCharge(ItemStack stack) {
        return 100;
    }
}
