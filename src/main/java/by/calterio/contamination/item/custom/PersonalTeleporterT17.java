/*
 * Teleporter tier reporting five entries and doubling capacity to 500, so a 125 cross-dimension
 * jump uses a quarter of it.
 */
package by.calterio.contamination.item.custom;

import net.minecraft.world.item.ItemStack;

public class PersonalTeleporterT17 extends PersonalTeleporterItem {
    public PersonalTeleporterT17(Properties properties) {
        super(properties);
    }

    @Override
    public int maxEntries() {
        return 5;
    }

    @Override
    public float maxCharge(ItemStack stack) {
        return 500;
    }
}
