/*
 * Server-to-client payload that sets the client-wide flag telling whether the world is
 * contaminated.
 */
package by.calterio.contamination.network.to_client;

import by.calterio.contamination.ContaminationClient;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import org.jetbrains.annotations.NotNull;

/**
 * Only the single boolean is carried, with no player id.
 */
public record SyncWorldContamination(boolean value) implements CustomPacketPayload {
    public static final Type<SyncWorldContamination> TYPE =
            new Type<> (ResourceLocation.fromNamespaceAndPath("contamination", "sync_world_contamination"));

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * The flag travels as a single boolean byte.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncWorldContamination> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, SyncWorldContamination::value,
                    SyncWorldContamination::new
            );

    public static void handleClient(final SyncWorldContamination data, final IPayloadContext context) {
        // The static field on ContaminationClient is assigned on the main thread, replacing the
        // previous value each time a packet arrives.
        context.enqueueWork(() -> ContaminationClient.isWorldContaminated = data.value);
    }
}
