/*
 * Server-to-client payload that updates the charge value in the contamination data of a player
 * identified by entity id.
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
 * player is an entity id, not a player object, and is resolved in the client's current level on
 * arrival.
 */
public record SyncCharge(float value, int player) implements CustomPacketPayload {
    public static final Type<SyncCharge> TYPE =
            new Type<> (ResourceLocation.fromNamespaceAndPath("contamination", "sync_charge"));

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static final StreamCodec<FriendlyByteBuf, SyncCharge> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.FLOAT, SyncCharge::value,
                    ByteBufCodecs.INT, SyncCharge::player,
                    SyncCharge::new
            );

    public static void handleClient(final SyncCharge data, final IPayloadContext context) {
        context.enqueueWork(() -> {
            // context.player() is the local player; its level is searched for the id, which can
            // belong to any player the client has loaded.
            Entity entity = context.player().level().getEntity(data.player);
            // If the id is not loaded or names a non-player entity, the update is dropped.
            if (entity instanceof Player player) {
                player.getData(DataAttachments.CONTAMINATION_DATA).setCharge(data.value);
            }
        });
    }
}
