/*
 * A battery that adds 60 charge per use instead of the base 20.
 */
package by.calterio.contamination.item.custom;

public class LargeBatteryItem extends BatteryItem{
    public LargeBatteryItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public float getMaxCharge() {
        return 60;
    }
}
