/*
 * Asks the server to delete the entry with the given name from the teleporter in the player's main
 * hand. It then sends the stack's remaining entries back as an UpdateTeleporterScreen to keep the
 * client's list in step. Entries are picked by name alone, so the name is the only field on the
 * wire.
 */
package by.calterio.contamination.network.to_server;

import by.calterio.contamination.item.custom.PersonalTeleporterItem;
import by.calterio.contamination.network.to_client.UpdateTeleporterScreen;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record RequestRemoveTeleporterPoint(String name) implements CustomPacketPayload {
    public static final Type<RequestRemoveTeleporterPoint> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("contamination", "request_remove_entry"));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static final StreamCodec<RegistryFriendlyByteBuf, RequestRemoveTeleporterPoint> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, RequestRemoveTeleporterPoint::name,
            RequestRemoveTeleporterPoint::new
    );

    public static void handleServer(RequestRemoveTeleporterPoint packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // As with adding, only the main-hand item counts. With anything else held, nothing is
            // removed and no reply is sent.
            ItemStack stack = context.player().getMainHandItem();
            Item heldItem = stack.getItem();

            if (heldItem instanceof PersonalTeleporterItem item) {
                item.removeEntry(stack, packet.name);
                // The list is read after removeEntry, so the reply reflects the removal. It is
                // sent even when no entry had that name.
                PacketDistributor.sendToPlayer((ServerPlayer) context.player(), new UpdateTeleporterScreen(item.getEntries(stack).entries()));
            }
        });
    }
}
