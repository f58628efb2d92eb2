/*
 * Sends the full list of a personal teleporter's saved entries to the client. The handler stores a
 * copy in ClientData and raises a reload flag. The server-side add and remove requests send this
 * payload back after changing the stack.
 */
package by.calterio.contamination.network.to_client;

import by.calterio.contamination.ClientData;
import by.calterio.contamination.item.custom.PersonalTeleporterItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record UpdateTeleporterScreen(List<PersonalTeleporterItem.Entry> entries) implements CustomPacketPayload {
    public static final Type<UpdateTeleporterScreen> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("contamination", "update_teleporter_screen"));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Encodes the list as a length-prefixed sequence, each element written by Entry.STREAM_CODEC.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, UpdateTeleporterScreen> STREAM_CODEC = StreamCodec.composite(
            PersonalTeleporterItem.Entry.STREAM_CODEC.apply(ByteBufCodecs.list()), UpdateTeleporterScreen::entries,
            UpdateTeleporterScreen::new
    );

    public static void handleClient(UpdateTeleporterScreen packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Copying into a new ArrayList gives ClientData its own mutable list rather than the
            // decoded one. The list is replaced before the flag is set, so code that sees the flag
            // finds the new entries.
            ClientData.teleporterEntries = new ArrayList<>(packet.entries());
            ClientData.shouldReloadTeleporter = true;
        });
    }
}
