/*
 * A damageable tool that turns energy from an EnergyStorage into charge on an REContainer. It
 * moves one unit at a time at a fixed rate of 1000 FE per unit and loses durability as it works.
 */
package by.calterio.contamination.item.custom;

import by.calterio.contamination.Util;
import by.calterio.contamination.block.REContainer;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.energy.EnergyStorage;

public class ConduitItem extends Item {

    private static final RandomSource random = RandomSource.create();

    public ConduitItem(Properties properties) {
        super(properties.durability(1000));
    }

    public int getFePerRe() {
        return 1000;
    }

    public double getDuraLossChance() {
        // A value of 1 makes every transfer cost durability, because nextDouble is always below 1.
        return 1;
    }

    @Override
    public boolean isDamageable(ItemStack pStack) {
        return true;
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        return 1000;
    }

    @Override
    public void appendHoverText(ItemStack pStack, TooltipContext pContext, List<Component> pTooltipComponents, TooltipFlag pTooltipFlag) {
        super.appendHoverText(pStack, pContext, pTooltipComponents, pTooltipFlag);

        String s = Component.translatable("item.contamination.desc.conduit.efficiency").getString()+ Util.formatFE(getFePerRe());

        pTooltipComponents.add(Component.literal(s));
    }

    public void tryAddCharge(ItemStack stack, REContainer container, EnergyStorage energyStorage) {
        // Transfer stops once the container is within one unit of its max, for example at 99.5 of
        // 100, so adding a full unit keeps the charge below the max.
        if(container.getCharge()>=container.maxCharge()-1) return;
        // The full 1000 FE must be stored; a smaller amount transfers nothing.
        if(energyStorage.getEnergyStored()<getFePerRe()) return;

        container.addCharge(1d);
        // Passing false means the energy is really extracted rather than simulated.
        energyStorage.extractEnergy(getFePerRe(), false);
        if(random.nextDouble() < getDuraLossChance()) {
            setDamage(stack, getDamage(stack)+1);
        }
    }
}
