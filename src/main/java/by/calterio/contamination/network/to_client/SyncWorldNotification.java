/*
 * Carries one warning phase number from server to client and, when it arrives, plays one of eleven
 * warning sounds at the receiving player's position. STREAM_CODEC turns the record into bytes and
 * back. handleClient then hands the sound off to the client's main thread through the payload
 * context.
 */
package by.calterio.contamination.network.to_client;

import by.calterio.contamination.sound.ModSounds;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SyncWorldNotification(int phase) implements CustomPacketPayload {
    /**
     * The id links a received payload to this record's codec and handler under the contamination
     * namespace.
     */
    public static final Type<SyncWorldNotification> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("contamination", "sync_world_notif"));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Writes phase as a fixed four-byte int and reads it back into a new record, so any int value,
     * negatives included, survives the trip.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncWorldNotification> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, SyncWorldNotification::phase,
            SyncWorldNotification::new
    );

    public static void handleClient(SyncWorldNotification packet, IPayloadContext context) {
        // Handlers are called off the main thread, so the sound is queued with enqueueWork and
        // touches the level only on the client's main thread.
        context.enqueueWork(() -> {
            // Phases 0 through 10 map one to one onto WARN_0 to WARN_10. There is no default
            // branch, so a phase of 11 or -1 plays nothing. Each sound plays at volume 1 and pitch
            // 1 in the PLAYERS category, with no distance delay, and is heard only by this player.
            switch (packet.phase) {
                case 0 -> context.player().level().playLocalSound(context.player().getOnPos(), ModSounds.WARN_0.get(), SoundSource.PLAYERS, 1, 1, false);
                case 1 -> context.player().level().playLocalSound(context.player().getOnPos(), ModSounds.WARN_1.get(), SoundSource.PLAYERS, 1, 1, false);
                case 2 -> context.player().level().playLocalSound(context.player().getOnPos(), ModSounds.WARN_2.get(), SoundSource.PLAYERS, 1, 1, false);
                case 3 -> context.player().level().playLocalSound(context.player().getOnPos(), ModSounds.WARN_3.get(), SoundSource.PLAYERS, 1, 1, false);
                case 4 -> context.player().level().playLocalSound(context.player().getOnPos(), ModSounds.WARN_4.get(), SoundSource.PLAYERS, 1, 1, false);
                case 5 -> context.player().level().playLocalSound(context.player().getOnPos(), ModSounds.WARN_5.get(), SoundSource.PLAYERS, 1, 1, false);
                case 6 -> context.player().level().playLocalSound(context.player().getOnPos(), ModSounds.WARN_6.get(), SoundSource.PLAYERS, 1, 1, false);
                case 7 -> context.player().level().playLocalSound(context.player().getOnPos(), ModSounds.WARN_7.get(), SoundSource.PLAYERS, 1, 1, false);
                case 8 -> context.player().level().playLocalSound(context.player().getOnPos(), ModSounds.WARN_8.get(), SoundSource.PLAYERS, 1, 1, false);
                case 9 -> context.player().level().playLocalSound(context.player().getOnPos(), ModSounds.WARN_9.get(), SoundSource.PLAYERS, 1, 1, false);
                case 10 -> context.player().level().playLocalSound(context.player().getOnPos(), ModSounds.WARN_10.get(), SoundSource.PLAYERS, 1, 1, false);
            }
        });
    }
}
