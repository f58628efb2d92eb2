/*
 * Asks the server to move upgrades in or out of the suit workstation the player has open. The
 * boolean picks the direction: true calls injectUpgrades and false calls extractUpgrades on that
 * open SuitWorkstationMenu.
 */
package by.calterio.contamination.network.to_server;

import by.calterio.contamination.client.screen.SuitWorkstationMenu;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record InjectOrExtractUpgradesPacket(boolean isInject) implements CustomPacketPayload {
    public static final Type<InjectOrExtractUpgradesPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("contamination", "inject_extract_upgrades"));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * One boolean, one byte on the wire. No target position is sent, because the open menu
     * identifies the workstation.
     */
    public static final StreamCodec<ByteBuf, InjectOrExtractUpgradesPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, InjectOrExtractUpgradesPacket::isInject, InjectOrExtractUpgradesPacket::new
    );

    public static void handleServer(InjectOrExtractUpgradesPacket packet, IPayloadContext context) {
        // Deferred to the server's main thread, since the menu and its slots are game state.
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            AbstractContainerMenu containerMenu = player.containerMenu;

            // Any other open menu, including the player's own inventory menu, turns the request
            // into a no-op.
            if (containerMenu instanceof SuitWorkstationMenu menu) {
                if (packet.isInject)
                    menu.injectUpgrades();
                else
                    menu.extractUpgrades();
            }
        });
    }
}
