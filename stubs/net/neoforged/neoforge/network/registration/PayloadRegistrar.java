// Stand-in for NeoForge: registers payload types with their codec, handler and allowed direction.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public record Entry<T extends CustomPacketPayload>(String version, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                       IPayloadHandler<T> handler, boolean toClient) { }

    // Every registered payload by id; PacketDistributor reads it.
    public static final Map<ResourceLocation, Entry<?>> PAYLOADS = new LinkedHashMap<>();

    private final String version;

    public PayloadRegistrar(String version) { this.version = version; }

    /**
     * Stores the handler unwrapped; by default, NeoForge's registrar wraps it so that it runs on
     * the main thread.
     */
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        PAYLOADS.put(type.id(), new Entry<>(version, codec, handler, true));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        PAYLOADS.put(type.id(), new Entry<>(version, codec, handler, false));
        return this;
    }
}
