// Stand-in for NeoForge: what a payload handler knows about the receiving side.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    // The receiving side's player: the sender's ServerPlayer on the server, the LocalPlayer on the client.
    Player player();

    // Runs the work on the receiving side's main thread (here: at once, on the calling thread).
    CompletableFuture<Void> enqueueWork(Runnable task);
}
