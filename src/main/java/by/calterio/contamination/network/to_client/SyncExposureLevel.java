/*
 * Server-to-client payload that sets the exposure time in the contamination data of a player named
 * by entity id.
 */
package by.calterio.contamination.network.to_client;

import by.calterio.contamination.data.entity.DataAttachments;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import org.jetbrains.annotations.NotNull;

/**
 * value is a double exposure time and player an entity id looked up on the client.
 */
public record SyncExposureLevel(double value, int player) implements CustomPacketPayload {
    public static final Type<SyncExposureLevel> TYPE =
            new Type<> (ResourceLocation.fromNamespaceAndPath("contamination", "sync_exposure_level"));

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Encoded as an eight-byte double followed by a four-byte int.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncExposureLevel> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.DOUBLE, SyncExposureLevel::value,
                    ByteBufCodecs.INT, SyncExposureLevel::player,
                    SyncExposureLevel::new
            );

    public static void handleClient(final SyncExposureLevel data, final IPayloadContext context) {
        context.enqueueWork(() -> {
            // The id is looked up in the local player's level; an unknown id or a non-player
            // entity makes the update a no-op, so a packet for a player the client has not loaded
            // has no effect.
            Entity entity = context.player().level().getEntity(data.player);
            if (entity instanceof Player player) {
                player.getData(DataAttachments.CONTAMINATION_DATA).setExposureTime(data.value);
            }
        });
    }
}
