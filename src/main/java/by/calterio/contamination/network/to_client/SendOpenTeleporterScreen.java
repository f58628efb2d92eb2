/*
 * Server-to-client payload that carries the list of personal teleporter entries and opens the
 * teleporter screen on the client with them.
 */
package by.calterio.contamination.network.to_client;

import by.calterio.contamination.ClientData;
import by.calterio.contamination.client.screen.PersonalTeleporterScreen;
import by.calterio.contamination.item.custom.PersonalTeleporterItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import org.jetbrains.annotations.NotNull;

public record SendOpenTeleporterScreen(List<PersonalTeleporterItem.Entry> entries) implements CustomPacketPayload {
    public static final Type<SendOpenTeleporterScreen> TYPE =
            new Type<> (ResourceLocation.fromNamespaceAndPath("contamination", "send_open_teleporter_screen"));

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * The list codec writes the entry count and then each entry with Entry.STREAM_CODEC; the
     * buffer type is RegistryFriendlyByteBuf, so this payload is read with registry access
     * available.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SendOpenTeleporterScreen> STREAM_CODEC =
            StreamCodec.composite(
                    PersonalTeleporterItem.Entry.STREAM_CODEC.apply(ByteBufCodecs.list()), SendOpenTeleporterScreen::entries,
                    SendOpenTeleporterScreen::new
            );

    public static void handleClient(SendOpenTeleporterScreen packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // The entries are copied into a new mutable list and stored in ClientData before the
            // screen is built, so they are already in place when it opens.
            ClientData.teleporterEntries = new ArrayList<>(packet.entries());
            // The screen gets an empty title.
            Minecraft.getInstance().setScreen(new PersonalTeleporterScreen(Component.empty()));
        });
    }
}
