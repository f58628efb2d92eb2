/*
 * A single-use battery that tops up the charge of the chargeable item returned by
 * Util.getTargetAntiradItemIgnoreCharge. Each use adds getMaxCharge units, a value the subclasses
 * raise. It spends one battery outside creative and spectator mode and puts every battery size on
 * a shared one-second cooldown.
 */
package by.calterio.contamination.item.custom;

import by.calterio.contamination.Util;
import by.calterio.contamination.item.ChargeableItem;
import by.calterio.contamination.item.ModItems;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class BatteryItem extends Item {
    public BatteryItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.getItemInHand(usedHand);

        ItemStack target = Util.getTargetAntiradItemIgnoreCharge(player);
        // An empty target stack means there is nothing to charge, so the click passes to other
        // handlers.
        if(target.isEmpty()) {
            return InteractionResultHolder.pass(stack);
        }
        if(target.getItem() instanceof ChargeableItem item) {
            // Use is refused at 95% of max or more; with a max of 100 that means 95 or above.
            // Otherwise the full amount is added, capped at the max.
            if(item.getCharge(target)>=item.maxCharge(target)*0.95f) return InteractionResultHolder.fail(stack);

            // The base battery adds 20, and the medium and large subclasses add 30 and 60.
            item.addCharge(target, getMaxCharge());
            if(!player.isSpectator() && !player.isCreative()) stack.setCount(stack.getCount()-1);

            // All three battery items get the same 20-tick cooldown, so using one size blocks the
            // others too.
            player.getCooldowns().addCooldown(ModItems.SMALL_REDSTONE_EMERGENCY_BATTERY.get(), 20);
            player.getCooldowns().addCooldown(ModItems.MEDIUM_REDSTONE_EMERGENCY_BATTERY.get(), 20);
            player.getCooldowns().addCooldown(ModItems.LARGE_REDSTONE_EMERGENCY_BATTERY.get(), 20);

            return InteractionResultHolder.success(stack);

        }

        return InteractionResultHolder.pass(stack);
    }

    @Override
    public void appendHoverText(ItemStack pStack, TooltipContext pContext, List<Component> pTooltipComponents, TooltipFlag pTooltipFlag) {
        super.appendHoverText(pStack, pContext, pTooltipComponents, pTooltipFlag);
        String desc1 = Component.translatable("contamination.battery.desc.1").getString();
        String desc2 = Component.translatable("contamination.battery.desc.2").getString();
        // The tooltip takes its amount from getMaxCharge, so each subclass shows its own value.
        pTooltipComponents.add(Component.literal(desc1+" "+getMaxCharge()+" "+desc2));
    }

    public float getMaxCharge() {
        return 20;
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        // Every battery stacks to 12, overriding the default maximum.
        return 12;
    }
}
