/*
 * Battery variant whose getMaxCharge reports a capacity of 15.
 */
package by.calterio.contamination.item.custom;

public class SmallBatteryItem extends BatteryItem {
    public SmallBatteryItem(Properties properties) {
        super(properties);
    }

    @Override
    public float getMaxCharge() {
        return 15f;
    }
}
