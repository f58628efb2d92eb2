// Stand-in for NeoForge: hands payloads across the in-process connection: each is encoded with its registered codec,
// decoded on the other side and given to its handler. The client is Minecraft.getInstance(); its player receives what is
// sent to the server player with the same UUID, and a payload for a player with no client loaded is encoded, then dropped.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    private PacketDistributor() { }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player client = clientPlayer();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With no local player or no running server, the payloads are dropped here without being
        // encoded, whereas NeoForge's version writes them to the client's network connection.
        if (client == null || server == null) return;
        ServerPlayer player = server.getPlayerList().getPlayer(client.getUUID());
        send(payload, false, player);
        for (CustomPacketPayload p : payloads) send(p, false, player);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player client = clientPlayer();
        Player receiver = client != null && client.getUUID().equals(player.getUUID()) ? client : null;
        send(payload, true, receiver);
        for (CustomPacketPayload p : payloads) send(p, true, receiver);
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        for (ServerPlayer player : List.copyOf(server.getPlayerList().getPlayers())) sendToPlayer(player, payload, payloads);
    }

    @Nullable
    private static Player clientPlayer() {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft == null ? null : minecraft.player;
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void send(T payload, boolean toClient, @Nullable Player receiver) {
        ResourceLocation id = payload.type().id();
        PayloadRegistrar.Entry<T> entry = (PayloadRegistrar.Entry<T>) PayloadRegistrar.PAYLOADS.get(id);
        if (entry == null) throw new IllegalStateException("Payload " + id + " is not registered");
        if (entry.toClient() != toClient) throw new UnsupportedOperationException("Payload " + id + " may not be sent to the " + (toClient ? "client" : "server"));
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), server != null ? server.registryAccess() : RegistryAccess.EMPTY);
        entry.codec().encode(buf, payload);
        T received = entry.codec().decode(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException("Payload " + id + " was larger than its codec read: " + buf.readableBytes() + " bytes extra");
        if (receiver != null) entry.handler().handle(received, new Context(receiver));
    }

    private record Context(Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
