/*
 * A single-stack curio badge that stores charge and takes its stats from HazmatSuitData, which
 * supplies the stack's max charge, resistance, attack damage and movement speed. The tooltip reads
 * those values back for display. The curio tick only defers to the interface default, and
 * getCharge is not overridden here, so it comes from ChargeableItem.
 */
package by.calterio.contamination.item.custom;

import by.calterio.contamination.data.component.HazmatSuitData;
import by.calterio.contamination.data.component.SuitUpgrade;
import by.calterio.contamination.item.ChargeableItem;

import java.text.DecimalFormat;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class HazmatBadge extends Item implements ICurioItem, ChargeableItem {

    public HazmatBadge(Properties pProperties) {
        super(pProperties);

    }


    @Override
    public int getMaxStackSize(ItemStack stack) {
        return 1;
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        ICurioItem.super.curioTick(slotContext, stack);
    }

    @Override
    public void appendHoverText(ItemStack pStack, TooltipContext pContext, List<Component> pTooltipComponents, TooltipFlag pTooltipFlag) {
        super.appendHoverText(pStack, pContext, pTooltipComponents, pTooltipFlag);

        // The pattern shows at most two decimals, so 7.5 prints as 7.5 and 10 prints as 10.
        DecimalFormat df = new DecimalFormat("##.##");

        // If no suit data is available for the stack, the tooltip stops after the base lines.
        if(HazmatSuitData.getOrCreate(pStack)==null) return;
        pTooltipComponents.add(Component.translatable("contamination.badge.desc.1").withStyle(ChatFormatting.GRAY));
        pTooltipComponents.add(Component.translatable("contamination.badge.desc.2").withStyle(ChatFormatting.GRAY));
        pTooltipComponents.add(Component.literal(" "));

        String chargeString = Component.translatable("contamination.desc.charge").getString();
        pTooltipComponents.add(
                Component.literal(chargeString+": "+df.format(getCharge(pStack))+"/"+df.format(maxCharge(pStack)))
        );

        pTooltipComponents.add(Component.literal(" "));

        String resString = Component.translatable("contamination.desc.contamination_resistance").getString();

        pTooltipComponents.add(
                Component.literal(resString+": "+df.format(HazmatSuitData.getResistance(pStack)))
        );

        float attackDamage = HazmatSuitData.getAttackDamage(pStack);
        String damageString = Component.translatable("contamination.desc.attack_damage").getString();
        String speedString = Component.translatable("contamination.desc.movement_speed").getString();
        float movementSpeed = HazmatSuitData.getMovementSpeed(pStack);

        // Attack damage and speed are stored as fractions and shown as percentages only when
        // non-zero: 0.15 shows as 15% and -0.1 as -10%.
        if(attackDamage!=0)
            pTooltipComponents.add(
                    Component.literal(damageString+": "+df.format(attackDamage*100)+"%")
            );
        if(movementSpeed!=0)
            pTooltipComponents.add(
                    Component.literal(speedString+": "+df.format(movementSpeed*100)+"%")
            );
    }

    /**
     * Returns a fixed list of the four toughness tiers and absorption; because it is built with
     * List.of, callers cannot add to it.
     */
    public static List<SuitUpgrade> conflictingUpgrades() {
        return List.of(
                SuitUpgrade.MINOR_TOUGHNESS,
                SuitUpgrade.MODERATE_TOUGHNESS,
                SuitUpgrade.ADVANCED_TOUGHNESS,
                SuitUpgrade.FLAWLESS_TOUGHNESS,
                SuitUpgrade.ABSORPTION
        );
    }

    @Override
    public float maxCharge(ItemStack stack) {
        // Max charge is read from the stack's suit data, so it can differ between badges.
        return HazmatSuitData.getMaxCharge(stack);
    }
}
