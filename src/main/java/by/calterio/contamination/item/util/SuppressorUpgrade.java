/*
 * Immutable radius, efficiency and fuel capacity values carried by one suppressor upgrade.
 */
package by.calterio.contamination.item.util;

public record SuppressorUpgrade(int radius, int efficiency, int fuelCapacity) {
}
