/*
 * Provides a rechargeable battery that passes its stored charge to another chargeable item the
 * player has. On use it takes the stack returned by Util.getTargetAntiradItemIgnoreCharge, moves
 * part of its own charge into it, then drains itself and starts a cooldown. Every charge change,
 * and every inventory tick, rewrites the damage value so the durability bar tracks the remaining
 * charge. Capacity comes from maxCharge, which subclasses override.
 */
package by.calterio.contamination.item.custom;

import by.calterio.contamination.Util;
import by.calterio.contamination.data.component.ChargeComponent;
import by.calterio.contamination.item.ChargeableItem;

import java.text.DecimalFormat;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class RechargableBatteryItem extends Item implements ChargeableItem {
    public RechargableBatteryItem(Properties properties) {
        super(properties.durability(100));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);

        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        String chargeString = Component.translatable("contamination.desc.charge").getString();

        tooltipComponents.add(Component.translatable("contamination.rechargeable_battery.desc.1").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        tooltipComponents.add(Component.literal(" "));
        tooltipComponents.add(Component.literal(chargeString + ": " + decimalFormat.format(ChargeComponent.getCharge(stack)) + "/" + decimalFormat.format(maxCharge(stack))));
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        return 1;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {

        ItemStack stack = player.getItemInHand(usedHand);

        ItemStack targetStack = Util.getTargetAntiradItemIgnoreCharge(player);


        // With no target, or a target that cannot hold charge, the use passes without transferring
        // anything.
        if(targetStack.isEmpty())
            return InteractionResultHolder.pass(stack);

        if( ! (targetStack.getItem() instanceof ChargeableItem) )
            return InteractionResultHolder.pass(stack);

        ChargeableItem targetItem = (ChargeableItem) targetStack.getItem();

        // Transfer at most a quarter of this battery's capacity, limited by what the target is missing
        float addedCharge = Math.min(getCharge(stack), maxCharge(stack) / 4);
        float missingCharge = targetItem.maxCharge(targetStack) - targetItem.getCharge(targetStack);
        // The transfer is the smallest of three values: the battery's own charge, a quarter of its
        // capacity, and the target's missing charge. Example with a 50 capacity: the quarter is
        // 12.5, and a battery holding 30 feeding a target missing 8 transfers 8.
        addedCharge = Math.min(addedCharge, missingCharge);

        targetItem.addCharge(targetStack, addedCharge);

        // In creative the target is still charged, but the battery keeps its charge and gets no
        // cooldown.
        if(!player.isCreative()) {
            drainCharge(stack, addedCharge);
            // 200 ticks is ten seconds at the normal 20 ticks per second; the cooldown is keyed by
            // the item, so it covers every stack of this battery type for that player.
            player.getCooldowns().addCooldown(stack.getItem(), 200);
        }
        player.swing(usedHand, true);

        return InteractionResultHolder.consume(stack);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.inventoryTick(stack, level, entity, slotId, isSelected);
        float charge = ChargeComponent.getCharge(stack);
        // Recomputes the bar every tick from the stored charge, so it also catches changes made
        // without the overrides below; damage is clamped to 1..99 as in those methods.
        setDamage(stack, (int) Mth.clamp((1-(charge / maxCharge(stack)))*100, 1, 99));
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        return true;
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        return 100;
    }

    @Override
    public float maxCharge(ItemStack stack) {
        // The base capacity is zero; subclasses such as SmallRechargeableBattery supply the real
        // one.
        return 0;
    }

    @Override
    public void addCharge(ItemStack stack, float val) {
        ChargeableItem.super.addCharge(stack, val);
        // Each charge change recomputes damage as (1 - charge / capacity) * 100, clamped to 1..99.
        // With a 50 capacity, 40 charge gives 20, a full battery gives 1 and an empty one gives
        // 99.
        stack.setDamageValue( (int) Mth.clamp((1-(getCharge(stack) / maxCharge(stack)))*100, 1, 99));
    }

    @Override
    public void setCharge(ItemStack stack, float val) {
        ChargeableItem.super.setCharge(stack, val);
        stack.setDamageValue( (int) Mth.clamp((1-(getCharge(stack) / maxCharge(stack)))*100, 1, 99));
    }

    @Override
    public void drainCharge(ItemStack stack, float val) {
        ChargeableItem.super.drainCharge(stack, val);
        stack.setDamageValue( (int) Mth.clamp((1-(getCharge(stack) / maxCharge(stack)))*100, 1, 99));
    }


}
