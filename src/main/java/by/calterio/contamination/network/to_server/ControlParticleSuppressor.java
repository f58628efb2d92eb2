/*
 * Lets the client switch a particle suppressor on or off. The server applies the boolean only to
 * the block entity behind the menu the sending player has open, so the packet carries no position.
 */
package by.calterio.contamination.network.to_server;

import by.calterio.contamination.client.screen.ParticleSuppressorMenu;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ControlParticleSuppressor(boolean isOn) implements CustomPacketPayload {
    public static final Type<ControlParticleSuppressor> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("contamination", "control_particle_suppressor"));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * A single boolean, written as one byte.
     */
    public static final StreamCodec<ByteBuf, ControlParticleSuppressor> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, ControlParticleSuppressor::isOn, ControlParticleSuppressor::new
    );

    public static void handleServer(ControlParticleSuppressor packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // handleServer expects to run on the server side, where the context's player is a
            // ServerPlayer.
            ServerPlayer player = (ServerPlayer) context.player();
            AbstractContainerMenu containerMenu = player.containerMenu;

            // If the player has closed the menu or opened a different one, the request is dropped
            // without any reply.
            if (containerMenu instanceof ParticleSuppressorMenu menu) {
                menu.blockEntity.setOn(packet.isOn());
            }
        });
    }
}
