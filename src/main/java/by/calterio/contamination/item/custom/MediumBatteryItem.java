/*
 * A battery that adds 30 charge per use instead of the base 20.
 */
package by.calterio.contamination.item.custom;

public class MediumBatteryItem extends BatteryItem {
    public MediumBatteryItem(Properties properties) {
        super(properties);
    }

    @Override
    public float getMaxCharge() {
        return 30;
    }
}
