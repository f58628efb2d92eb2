/*
 * Adds energy and permutator lines to item tooltips. The energy value is looked up by the item's
 * registry id string and shown only when positive. Items with a non-ZERO permutator effect then
 * get a blank line followed by speed, active-redstone chance and work-time lines. The speed and
 * chance lines are coloured by which side of 1 their modifier falls.
 */
package by.calterio.contamination.event;

import by.calterio.contamination.Config;
import by.calterio.contamination.util.PermutatorEffect;

import java.text.DecimalFormat;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = "contamination")
public class AddEnergyTooltip {
    
    @SubscribeEvent
    private static void event(ItemTooltipEvent event){

        // The registry key string is in namespace:path form.
        int energyValue = Config.getItemEnergyValue(BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem()).toString());

        if(energyValue > 0){
            event.getToolTip().add(Component.literal(Component.translatable("contamination.desc.energy_value").getString() + energyValue));
        }
        // Items whose permutator effect equals ZERO get no further lines.
        if(Config.getPermutatorEffect(event.getItemStack().getItem()).equals(PermutatorEffect.ZERO))return;
        event.getToolTip().add(Component.literal(" "));
        PermutatorEffect effect = Config.permutatorEffectsMap.get(event.getItemStack().getItem());

        // The pattern prints at most two decimals and drops trailing zeros, e.g. 1.5 shows as
        // "1.5" and 0.3333 as "0.33".
        DecimalFormat format = new DecimalFormat("##.##");
        //speed
        double ticksModifier = effect.ticksModifier();
        // The speed shown is 1/ticksModifier, so a modifier above 1 is red and shows as below 1x;
        // a modifier of 2.0 shows as "0.5x".
        ChatFormatting ticksColor = ChatFormatting.WHITE;
        if(ticksModifier>1)ticksColor=ChatFormatting.RED;
        if(ticksModifier<1)ticksColor=ChatFormatting.GREEN;
        //active redstone
        double activeRedstoneChance = effect.activeRedstoneModifier();
        ChatFormatting activeRedstoneColor = ChatFormatting.WHITE;
        // Colours run the other way here: a chance modifier above 1 is green.
        if(activeRedstoneChance>1)activeRedstoneColor=ChatFormatting.GREEN;
        if(activeRedstoneChance<1)activeRedstoneColor=ChatFormatting.RED;
        //time
        double workTime = effect.burnTime() /20d;
        String workTimeSuffix = " s";
        if(workTime>=60){
            workTime/=60;
            workTimeSuffix = " min";
        }
        if(workTime>=60){
            workTime/=60;
            workTimeSuffix = " h";
        }

        event.getToolTip().add(Component.literal(Component.translatable("contamination.desc.permutator_speed").getString() + ": " + format.format(1d/ticksModifier) + "x").withStyle(ticksColor));
        event.getToolTip().add(Component.literal(Component.translatable("contamination.desc.permutator_active_redstone_chance").getString() + ": " + format.format(activeRedstoneChance) + "x").withStyle(activeRedstoneColor));
        // The work-time line has no colour.
        event.getToolTip().add(Component.literal(Component.translatable("contamination.desc.permutator_work_time").getString() + ": " + format.format(workTime) + workTimeSuffix));
    }
}
