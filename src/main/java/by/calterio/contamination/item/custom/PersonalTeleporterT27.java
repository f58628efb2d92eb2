/*
 * Teleporter tier reporting eight entries and a 1000 capacity, so a 125 cross-dimension jump uses
 * an eighth of it.
 */
package by.calterio.contamination.item.custom;

import net.minecraft.world.item.ItemStack;

public class PersonalTeleporterT27 extends PersonalTeleporterItem {
    public PersonalTeleporterT27(Properties properties) {
        super(properties);
    }

    @Override
    public int maxEntries() {
        return 8;
    }

    @Override
    public float maxCharge(ItemStack stack) {
        return 1000;
    }
}
