/*
 * Provides a non-stackable item that holds a SuppressorUpgrade value and shows the upgrade's
 * non-zero stats in its tooltip. Both stack-size methods return 1 whatever the Properties say.
 */
package by.calterio.contamination.item;

import by.calterio.contamination.item.util.SuppressorUpgrade;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class SuppressorUpgradeItem extends Item {
    public final SuppressorUpgrade upgrade;

    public SuppressorUpgradeItem(Properties properties, SuppressorUpgrade upgrade) {
        super(properties);
        this.upgrade = upgrade;
    }

    @Override
    public int getDefaultMaxStackSize() {
        return 1;
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        return 1;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // All three labels are resolved first and the value is appended directly, so any spacing
        // must come from the translation. Lines appear in the order efficiency, capacity, radius,
        // and zero stats are left out. For example, efficiency 2, capacity 0 and radius 3 give two
        // lines: efficiency then radius.
        String efficiencyLocalization = Component.translatable("contamination.suppressor.desc.efficiency").getString();
        String radiusLocalization = Component.translatable("contamination.suppressor.desc.radius").getString();
        String fuelCapacityLocalization = Component.translatable("contamination.suppressor.desc.capacity").getString();
        if (this.upgrade.efficiency() != 0) {
            tooltipComponents.add(Component.literal(efficiencyLocalization + this.upgrade.efficiency()));
        }
        if (this.upgrade.fuelCapacity() != 0) {
            tooltipComponents.add(Component.literal(fuelCapacityLocalization + this.upgrade.fuelCapacity()));
        }
        if (this.upgrade.radius() != 0) {
            tooltipComponents.add(Component.literal(radiusLocalization + this.upgrade.radius()));
        }
    }
}
