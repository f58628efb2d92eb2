/*
 * Handles two player right-click events on the server. Right-clicking with a
 * PersonalTeleporterItem sends that stack's stored entries to the player's client for the
 * teleporter screen. Right-clicking a block with the main hand drives transmitter use through the
 * player's ContaminationData. Crouching cancels a pending binding or, when none is pending,
 * toggles a clicked RETransmitterBlockEntity. Clicking an REContainer completes a pending binding.
 * Any block right-click by a non-creative player within 32 blocks of a Spreader is then cancelled.
 */
package by.calterio.contamination.event;

import by.calterio.contamination.block.REContainer;
import by.calterio.contamination.block.RETransmitterBlockEntity;
import by.calterio.contamination.data.entity.ContaminationData;
import by.calterio.contamination.data.entity.DataAttachments;
import by.calterio.contamination.entity.Spreader;
import by.calterio.contamination.item.custom.PersonalTeleporterItem;
import by.calterio.contamination.network.to_client.UpdateTeleporterScreen;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "contamination")
public class ItemRightClicked {
    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        Level level = player.level();
        // The event fires on both sides, but the packet is sent only from the server, where the
        // player is a ServerPlayer, so the cast holds.
        if (event.getItemStack().getItem() instanceof PersonalTeleporterItem item) {
            if (!level.isClientSide) {
                PacketDistributor.sendToPlayer((ServerPlayer) player, new UpdateTeleporterScreen(item.getEntries(event.getItemStack()).entries()));
            }
        }
    }
    
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        // Block right-clicks fire once per hand, so only the main hand handles transmitters.
        // Otherwise one click would toggle a transmitter twice and end where it started. Both
        // hands meet the Spreader check below.
        if (event.getHand() == InteractionHand.MAIN_HAND && !(player.level().isClientSide)) {
            // bindingTransmitter marks a pending binding and targetTransmitter holds the position
            // of the transmitter being bound; this handler reads the target and clears the flag.
            ContaminationData data = player.getData(DataAttachments.CONTAMINATION_DATA);
            // Cancelling clears the flag, so the binding step below is skipped for this click, and
            // the event cancel also stops the block's own use.
            if (player.isCrouching() && data.bindingTransmitter) {
                player.sendSystemMessage(Component.literal("Cancelled transmitter binding.").withStyle(ChatFormatting.YELLOW));
                data.bindingTransmitter = false;
                event.setCancellationResult(InteractionResult.FAIL);
                event.setCanceled(true);
            } else if (player.isCrouching() && player.level().getBlockEntity(event.getPos()) instanceof RETransmitterBlockEntity be && !(player.level().isClientSide)) {
                // Flip the flag, then mark the entity dirty so it is saved, and send a block
                // update so clients see the change.
                be.isOn = !be.isOn;
                // The pitch marks the new state: 1.25 for on and 0.75 for off. The null player
                // lets everyone nearby hear it, including the clicker.
                if (be.isOn)
                    player.level().playSound(null,be.getBlockPos(), SoundEvents.LEVER_CLICK, SoundSource.BLOCKS, 1, 1.25f);
                else
                    player.level().playSound(null,be.getBlockPos(), SoundEvents.LEVER_CLICK, SoundSource.BLOCKS, 1, 0.75f);
                be.setChanged();
                player.level().sendBlockUpdated(be.getBlockPos(), be.getBlockState(), be.getBlockState(), Block.UPDATE_ALL);
            }
            // This is reached without crouching too. The clicked block must hold an REContainer,
            // and the stored target must still hold a transmitter. Each outcome returns, so a
            // click that uses or rejects a binding never reaches the Spreader check.
            if (data.bindingTransmitter) {
                if (player.level().getBlockEntity(event.getPos()) instanceof REContainer) {
                    // The target position is read again here because the block there may no longer
                    // be a transmitter.
                    if (player.level().getBlockEntity(data.targetTransmitter) instanceof RETransmitterBlockEntity be) {
                        player.sendSystemMessage(Component.literal("Successfully bound the transmitter at " + data.targetTransmitter.toShortString()+ " to "+ event.getPos().toShortString()).withStyle(ChatFormatting.GREEN));
                        be.setTo(event.getPos());
                        data.bindingTransmitter = false;
                        be.setChanged();
                        player.swing(InteractionHand.MAIN_HAND, true);
                        event.setCancellationResult(InteractionResult.CONSUME);
                        return;
                    } else {
                        player.sendSystemMessage(Component.literal("The transmitter you're trying to bind doesn't seem to exist.").withStyle(ChatFormatting.RED));
                        event.setCancellationResult(InteractionResult.FAIL);
                        return;
                    }
                } else {
                    player.sendSystemMessage(Component.literal("Not a valid block!").withStyle(ChatFormatting.RED));
                    event.setCancellationResult(InteractionResult.FAIL);
                    return;
                }
            }
        }
        // getServer is null on the client, so the Spreader check runs only on the server.
        if (player.getServer() == null) {
            return;
        } else if (!player.isCreative()) {
            // The search box is the player's bounding box grown by 32 blocks on every side, and
            // any Spreader found in it blocks the click.
            Spreader boss = player.level().getNearestEntity(Spreader.class, TargetingConditions.forNonCombat(), player, player.getX(), player.getY(), player.getZ(), player.getBoundingBox().inflate(32));
            if (boss != null) {
                event.setCancellationResult(InteractionResult.FAIL);
                event.setCanceled(true);
            }
        }
    }
}
