/*
 * Lets a block store a double charge, with default clamped add and extract built only on getCharge
 * and setCharge.
 */
package by.calterio.contamination.block;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;

public interface REContainer {
    double getCharge();
    void setCharge(double charge);

    default double maxCharge() { return 1000; }

    /**
     * Returns the amount actually removed: with a charge of 3 and a request of 5, the charge
     * becomes 0 and the call returns 3.
     */
    default double extractCharge(double amount, @Nullable Direction direction) {
        if (direction != null && !canExtract(direction))
            return 0;

        double newCharge = Math.max(getCharge() - amount, 0);
        double available = getCharge() - newCharge;

        setCharge(newCharge);

        return available;
    }

    default void addCharge(double amount) {
        double newCharge = Math.min(getCharge() + amount, maxCharge());
        setCharge(newCharge);
    }

    default double maxOutput() { return 5; }

    default boolean canExtract(Direction direction) { return true; }
}
