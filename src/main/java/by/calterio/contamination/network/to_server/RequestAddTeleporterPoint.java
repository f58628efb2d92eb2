/*
 * Asks the server to save a named position into the personal teleporter in the player's main hand.
 * The server then returns the stack's updated entry list to the client as an
 * UpdateTeleporterScreen. The dimension is not sent; the server takes it from the level the player
 * is in when the request is handled.
 */
package by.calterio.contamination.network.to_server;

import by.calterio.contamination.item.custom.PersonalTeleporterItem;
import by.calterio.contamination.network.to_client.UpdateTeleporterScreen;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record RequestAddTeleporterPoint(BlockPos pos, String name) implements CustomPacketPayload {
    public static final Type<RequestAddTeleporterPoint> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("contamination", "request_add_teleporter_point"));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Encodes the block position and then the name as a UTF-8 string, in the same order as the
     * record's constructor parameters.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RequestAddTeleporterPoint> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, RequestAddTeleporterPoint::pos,
            ByteBufCodecs.STRING_UTF8, RequestAddTeleporterPoint::name,
            RequestAddTeleporterPoint::new
    );

    public static void handleServer(RequestAddTeleporterPoint packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Only the main-hand stack is checked. A teleporter in the off hand is ignored, and
            // holding anything else makes the request a no-op with no reply.
            ItemStack stack = context.player().getMainHandItem();
            Item heldItem = stack.getItem();

            if (heldItem instanceof PersonalTeleporterItem item) {
                item.tryAddEntry(stack, new PersonalTeleporterItem.Entry(packet.name(), packet.pos(), context.player().level().dimension().location().toString()));
                // The reply goes out whatever tryAddEntry decided, so the client always ends up
                // with the list the stack actually stores.
                PacketDistributor.sendToPlayer((ServerPlayer) context.player(), new UpdateTeleporterScreen(item.getEntries(stack).entries()));
            }
        });
    }
}
