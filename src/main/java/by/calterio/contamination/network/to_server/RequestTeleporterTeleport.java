/*
 * Asks the server to teleport the player to a saved entry, chosen by name, from the teleporter in
 * their main hand. The server resolves the name against the stack's stored entries through
 * TeleporterEntriesComponent, so the client never supplies coordinates or a dimension. The
 * resolved entry is passed to the item's teleport method.
 */
package by.calterio.contamination.network.to_server;

import by.calterio.contamination.data.component.TeleporterEntriesComponent;
import by.calterio.contamination.item.custom.PersonalTeleporterItem;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record RequestTeleporterTeleport(String name) implements CustomPacketPayload {
    public static final Type<RequestTeleporterTeleport> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("contamination", "request_teleporter_teleport"));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static final StreamCodec<RegistryFriendlyByteBuf, RequestTeleporterTeleport> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, RequestTeleporterTeleport::name,
            RequestTeleporterTeleport::new
    );

    public static void handleServer(RequestTeleporterTeleport packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Only the main-hand stack is consulted; a teleporter held in the off hand does not
            // answer this request.
            ItemStack stack = context.player().getMainHandItem();
            Item heldItem = stack.getItem();

            if (heldItem instanceof PersonalTeleporterItem item) {
                // Resolving the name on the server means a stale or unknown name finds nothing. A
                // null entry ends the request with no teleport and, unlike add and remove, no
                // reply packet.
                PersonalTeleporterItem.Entry entry = TeleporterEntriesComponent.get(stack, packet.name());
                if (entry != null)
                    item.teleport(stack, (ServerPlayer) context.player(), entry);
            }
        });
    }
}
