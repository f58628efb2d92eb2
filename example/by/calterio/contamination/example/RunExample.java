// The host's part: loads the mod into the stand-in host on both sides, starts a server with one player,
// prints what loaded, then answers console lines: "tick N" advances N ticks, anything else runs as a command.
package by.calterio.contamination.example;

import by.calterio.contamination.Contamination;
import by.calterio.contamination.data.entity.DataAttachments;
import by.calterio.contamination.data.level.CountdownData;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class RunExample {
    /**
     * Loads the mod for the client side before the server is built, so the registries, payloads
     * and commands counted below are already filled. The player joins before the first console
     * line is read.
     */
    public static void main(String[] args) throws IOException {
        ModLoader.load(Dist.CLIENT);
        MinecraftServer server = new MinecraftServer();
        ServerLevel overworld = server.overworld();
        ServerPlayer player = new ServerPlayer(server, overworld, new GameProfile(UUID.randomUUID(), "Dev"), ClientInformation.createDefault());
        server.getPlayerList().placeNewPlayer(player);
        System.out.printf("Loaded %s: %d blocks, %d items, %d entity types, %d block-entity types, %d menus, %d payloads, %d commands%n",
                Contamination.MODID, count(BuiltInRegistries.BLOCK), count(BuiltInRegistries.ITEM), count(BuiltInRegistries.ENTITY_TYPE),
                count(BuiltInRegistries.BLOCK_ENTITY_TYPE), count(BuiltInRegistries.MENU), PayloadRegistrar.PAYLOADS.size(),
                server.getCommands().getDispatcher().getRoot().getChildren().size());
        System.out.println("Player Dev joined with UUID " + player.getUUID());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Reads until standard input closes, when a null line ends the loop and halts the server.
        // A line must start with "tick " including the space, so a bare "tick" goes to the command
        // dispatcher.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.startsWith("tick ")) {
                // "tick 20" runs 20 server and client ticks. A non-numeric N throws
                // NumberFormatException out of main, and zero or a negative N runs no ticks but
                // still prints the status.
                int ticks = Integer.parseInt(line.substring(5).trim());
                for (int i = 0; i < ticks; i++) {
                    server.tick();
                    Minecraft.getInstance().tick();
                }
                // The highest stage is checked first, so a world reporting stages one to three
                // together prints 3; none of them gives 0.
                int stage = CountdownData.isWorldStageThree(overworld) ? 3 : CountdownData.isWorldStageTwo(overworld) ? 2
                        : CountdownData.isWorldStageOne(overworld) ? 1 : 0;
                System.out.printf("tick %d: stage %d, exposure %.2f%n", server.getTickCount(), stage,
                        player.getData(DataAttachments.CONTAMINATION_DATA).getExposureTime());
            } else {
                server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line);
            }
        }
        server.halt(false);
    }

    /**
     * Counts keys whose namespace equals the mod id, leaving vanilla entries out. The command
     * count above is not filtered this way.
     */
    private static long count(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(Contamination.MODID)).count();
    }
}
