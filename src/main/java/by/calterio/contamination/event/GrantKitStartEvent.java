/*
 * Gives each player a one-time starting kit and keeps a flag in contamination data that survives
 * player cloning. On the player's first server tick, if the flag is unset and the kit option is
 * on, it equips a fully charged hazmat suit when the chest slot is empty and adds worn stone
 * tools, bread and emergency batteries. The flag itself is set on tick 40, together with a chat
 * message when the option is on. Since tickCount restarts for each new player entity, the flag is
 * what stops the kit from being granted again.
 */
package by.calterio.contamination.event;

import by.calterio.contamination.Config;
import by.calterio.contamination.data.entity.ContaminationData;
import by.calterio.contamination.data.entity.DataAttachments;
import by.calterio.contamination.item.ChargeableItem;
import by.calterio.contamination.item.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "contamination")
public class GrantKitStartEvent {
    @SubscribeEvent
    private static void event(PlayerEvent.Clone event) {
        ContaminationData oldData = event.getOriginal().getData(DataAttachments.CONTAMINATION_DATA);
        ContaminationData newData = event.getEntity().getData(DataAttachments.CONTAMINATION_DATA);

        // Only the kit flag is copied from the old entity; other contamination fields are left as
        // they are on the new one.
        newData.receivedStartingKit = oldData.receivedStartingKit;
    }

    @SubscribeEvent
    private static void tick(PlayerTickEvent.Pre event) {
        if (event.getEntity().level().isClientSide) return;
        var player = event.getEntity();
        var data = player.getData(DataAttachments.CONTAMINATION_DATA);
        // Runs in the Pre phase on tick 1; the flag is not set until tick 40.
        if (player.tickCount == 1) {
            if (!data.receivedStartingKit) {
                if (Config.grantKitStart) {
                    ItemStack hazmatSuit = ModItems.HAZMAT_SUIT.get().getDefaultInstance();

                    // The default instance is charged to its maximum before it is equipped.
                    if (hazmatSuit.getItem() instanceof ChargeableItem chargeableItem)
                        chargeableItem.setCharge(hazmatSuit, chargeableItem.maxCharge(hazmatSuit));

                    // If the chest slot is already filled, the suit is not placed anywhere; the
                    // other kit items are still added.
                    if (player.getItemBySlot(EquipmentSlot.CHEST).isEmpty())
                        player.setItemSlot(EquipmentSlot.CHEST, hazmatSuit);

                    ItemStack pickaxe = new ItemStack(Items.STONE_PICKAXE, 1);
                    // Tools start with 10 to 20 points of damage, chosen inclusively.
                    pickaxe.setDamageValue(player.level().random.nextIntBetweenInclusive(10, 20));

                    ItemStack axe = new ItemStack(Items.STONE_AXE, 1);
                    axe.setDamageValue(player.level().random.nextIntBetweenInclusive(10, 20));

                    player.getInventory().add(pickaxe);
                    player.getInventory().add(axe);

                    // Stack sizes are random and inclusive: 20 to 25 bread and 14 to 18 batteries.
                    player.getInventory().add(new ItemStack(Items.BREAD, player.level().random.nextIntBetweenInclusive(20, 25)));
                    player.getInventory().add(new ItemStack(ModItems.MEDIUM_REDSTONE_EMERGENCY_BATTERY.get(), player.level().random.nextIntBetweenInclusive(14, 18)));
                }
            }
        }
        if (player.tickCount == 40) {
            if (!data.receivedStartingKit) {
                // The flag is set whether or not the kit option is on, so turning the option on
                // later gives nothing to players who have already passed tick 40.
                data.receivedStartingKit = true;
                if (Config.grantKitStart) {
                    player.sendSystemMessage(Component.translatable("contamination.chat.first_join_message")
                            .withStyle(ChatFormatting.RED));
                }
            }
        }
    }
}
