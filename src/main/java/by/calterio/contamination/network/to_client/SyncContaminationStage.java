/*
 * Server-to-client payload that writes one int, the contamination stage, into a static field on
 * ContaminationClient.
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
 * One stage value applies to the whole client, not to a given player.
 */
public record SyncContaminationStage(int value) implements CustomPacketPayload {
    public static final Type<SyncContaminationStage> TYPE =
            new Type<> (ResourceLocation.fromNamespaceAndPath("contamination", "sync_contamination_stage"));

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Encoded as a plain four-byte int, so negative values arrive unchanged.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncContaminationStage> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.INT, SyncContaminationStage::value,
                    SyncContaminationStage::new
            );

    public static void handleClient(final SyncContaminationStage data, final IPayloadContext context) {
        // The value is stored as received, with no range check, on the client's main thread,
        // replacing any earlier stage.
        context.enqueueWork(() -> ContaminationClient.irradiationStage = data.value);
    }
}
