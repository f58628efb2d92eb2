/*
 * Server-to-client signal with no data that stops both the game's own music and the mod's
 * contamination music on the client.
 */
package by.calterio.contamination.network.to_client;

import by.calterio.contamination.event.client.ContaminationMusicManager;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import org.jetbrains.annotations.NotNull;

public record SendStopMusic() implements CustomPacketPayload {
    public static final Type<SendStopMusic> TYPE =
            new Type<> (ResourceLocation.fromNamespaceAndPath("contamination", "send_stop_music"));

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * The unit codec writes no bytes and decodes to this one instance; since records with no
     * fields are equal, any new SendStopMusic passes its equality check on encode.
     */
    public static final StreamCodec<FriendlyByteBuf, SendStopMusic> STREAM_CODEC =
            StreamCodec.unit(new SendStopMusic());

    public static void handleClient(final SendStopMusic data, final IPayloadContext context) {
        context.enqueueWork(() -> {
            // Both players are stopped so neither track keeps playing.
            Minecraft.getInstance().getMusicManager().stopPlaying();
            ContaminationMusicManager.stopMusic();
        });
    }
}
