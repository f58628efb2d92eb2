/*
 * Holds one SuitUpgrade, fixed when the item is built, and lists that upgrade's nonzero stats in
 * the tooltip. Other code reads the upgrade through the public field. The item never changes it.
 */
package by.calterio.contamination.item.suit_upgrades;

import by.calterio.contamination.data.component.SuitUpgrade;

import java.text.DecimalFormat;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class SuitUpgradeItem extends Item {
    /**
     * Set only in the constructor; the tooltip reads its getters each time it is drawn.
     */
    public final SuitUpgrade upgrade;

    public SuitUpgradeItem(final Item.Properties props, SuitUpgrade upgrade) {
        super(props);
        this.upgrade = upgrade;
    }

    /**
     * Both size methods return 1, so a slot holds a single upgrade item.
     */
    public int getDefaultMaxStackSize() {
        return 1;
    }

    public int getMaxStackSize(ItemStack stack) {
        return 1;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // Rounds to at most two decimals and drops trailing zeros: 2.0 prints as "2" and 1.5 as
        // "1.5".
        DecimalFormat format = new DecimalFormat("##.##");
        // Each label becomes a plain string, so every line can be one literal with its value
        // appended.
        String maxCharge = Component.translatable("contamination.desc.max_charge").getString();
        String resistance = Component.translatable("contamination.desc.contamination_resistance").getString();
        String armor = Component.translatable("contamination.desc.armor").getString();
        String armorToughness = Component.translatable("contamination.desc.armor_toughness").getString();
        String attackDamage = Component.translatable("contamination.desc.attack_damage").getString();
        String movementSpeed = Component.translatable("contamination.desc.movement_speed").getString();

        // A stat adds a line only when nonzero, so an upgrade that changes one stat shows one
        // line. Charge and resistance print raw; the rest go through the format.
        if (upgrade.getMaxCharge() != 0) {
            tooltipComponents.add(Component.literal(maxCharge + ": " + upgrade.getMaxCharge()));
        }
        if (upgrade.getRadiationResistance() != 0) {
            tooltipComponents.add(Component.literal(resistance + ": " + upgrade.getRadiationResistance()));
        }
        if (upgrade.getArmor() != 0) {
            tooltipComponents.add(Component.literal(armor + ": " + format.format(upgrade.getArmor())));
        }
        if (upgrade.getArmorToughness() != 0) {
            tooltipComponents.add(Component.literal(armorToughness + ": " + format.format(upgrade.getArmorToughness())));
        }
        if (upgrade.getAttackDamage() != 0) {
            // Attack damage and movement speed are fractions shown as percentages: 0.15 becomes
            // 15, printed as "+15%".
            tooltipComponents.add(Component.literal(attackDamage + ": +" + format.format(upgrade.getAttackDamage()*100) + "%"));
        }
        if (upgrade.getMovementSpeed() != 0) {
            tooltipComponents.add(Component.literal(movementSpeed + ": +" + format.format(upgrade.getMovementSpeed()*100) + "%"));
        }
    }
}
