/*
 * Server-to-client payload that sets or adds to the local player's velocity, carrying the three
 * components and a flag that picks between replacing and adding.
 */
package by.calterio.contamination.network.to_client;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import org.jetbrains.annotations.NotNull;

public record SendDeltaMovement(double x, double y, double z, boolean add) implements CustomPacketPayload {
    public static final Type<SendDeltaMovement> TYPE =
            new Type<> (ResourceLocation.fromNamespaceAndPath("contamination", "send_delta_movement"));

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Fields are written in the order x, y, z, add and read back into the constructor in that same
     * order: three doubles, then one boolean.
     */
    public static final StreamCodec<FriendlyByteBuf, SendDeltaMovement> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.DOUBLE, SendDeltaMovement::x,
                    ByteBufCodecs.DOUBLE, SendDeltaMovement::y,
                    ByteBufCodecs.DOUBLE, SendDeltaMovement::z,
                    ByteBufCodecs.BOOL, SendDeltaMovement::add,
                    SendDeltaMovement::new
            );

    public static void handleClient(final SendDeltaMovement data, final IPayloadContext context) {
        // enqueueWork runs the change as a task on the client's main thread.
        context.enqueueWork(() -> {
            Player player = Minecraft.getInstance().player;
            // With no local player, as before a world is joined, the packet is ignored.
            if (player == null) return;
            // With add set, the values act as an impulse: current motion (0.1, 0, 0) plus a packet
            // of (0, 0.5, 0) gives (0.1, 0.5, 0); without it the packet's values replace the
            // motion outright.
            if (data.add()) {
                Vec3 deltaMovement = player.getDeltaMovement();
                player.setDeltaMovement(deltaMovement.x + data.x, deltaMovement.y + data.y, deltaMovement.z + data.z);
            } else {
                player.setDeltaMovement(data.x, data.y, data.z);
            }
        });
    }
}
