package by.calterio.contamination.item;

import by.calterio.contamination.data.component.ChargeComponent;

import net.minecraft.world.item.ItemStack;

/**
 * Charge interface
 */
public interface ChargeableItem {

    /**
     * @param stack the stack to query.
     * @return the maximum amount of charge this item can hold.
     */
    float maxCharge(ItemStack stack);

    default float getCharge(ItemStack stack) {
        return ChargeComponent.getCharge(stack);
    }

    default void setCharge(ItemStack stack, float val) {
        ChargeComponent.setCharge(stack, val);
    }

    default void addCharge(ItemStack stack, float val) {
        // Clamped to maxCharge, so overfilling stores exactly the maximum; e.g. 90 + 20 with a
        // maximum of 100 stores 100.
        ChargeComponent.setCharge(stack, Math.min(this.maxCharge(stack), this.getCharge(stack) + val));
    }

    default void drainCharge(ItemStack stack, float val) {
        // Clamped at zero, so draining more than is held leaves zero, not a negative charge.
        ChargeComponent.setCharge(stack, Math.max(0, this.getCharge(stack) - val));
    }
}
