/*
 * Server-to-client payload that hands the client one float, the incoming contamination value,
 * stored in a static field of RenderSuitHud.
 */
package by.calterio.contamination.network.to_client;

import by.calterio.contamination.event.client.RenderSuitHud;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import org.jetbrains.annotations.NotNull;

/**
 * No entity id is sent, so the value applies to the receiving client as a whole.
 */
public record SyncParticleDensity(float value) implements CustomPacketPayload {
    public static final Type<SyncParticleDensity> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("contamination", "sync_particle_density"));

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Encoded as a four-byte float.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncParticleDensity> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.FLOAT, SyncParticleDensity::value,
                    SyncParticleDensity::new
            );

    public static void handleClient(final SyncParticleDensity data, final IPayloadContext context) {
        context.enqueueWork(() -> {
            // The field is overwritten on the main thread with each packet; nothing is smoothed or
            // clamped here.
            RenderSuitHud.trueIncomingContamination = data.value();
        });
    }
}
