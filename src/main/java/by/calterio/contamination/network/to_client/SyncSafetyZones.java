/*
 * Server-to-client payload that sends a full list of safety zones and hands it to
 * ClientSafetyZones on the client.
 */
package by.calterio.contamination.network.to_client;

import by.calterio.contamination.data.level.ClientSafetyZones;
import by.calterio.contamination.data.level.SafetyZone;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import org.jetbrains.annotations.NotNull;

public record SyncSafetyZones(List<SafetyZone> zones) implements CustomPacketPayload {
    public static final Type<SyncSafetyZones> TYPE =
            new Type<> (ResourceLocation.fromNamespaceAndPath("contamination", "sync_safety_zones"));

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * The list is written as its length and then each zone through SafetyZone.CODEC, so an empty
     * list costs only the length and still reaches the handler.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncSafetyZones> STREAM_CODEC =
            StreamCodec.composite(
                    SafetyZone.CODEC.apply(ByteBufCodecs.list()), SyncSafetyZones::zones,
                    SyncSafetyZones::new
            );

    public static void handleClient(final SyncSafetyZones data, final IPayloadContext context) {
        context.enqueueWork(() -> {
            // The decoded list is passed to setZones on the main thread in one call.
            ClientSafetyZones.setZones(data.zones);
        });
    }
}
