package by.calterio.contamination;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * Loads the mod once per test run through the stand-in loader on the client (so both sides run),
 * and starts a fresh server whose first player is the client's local player, as the example does.
 */
public final class TestHost {
    public static synchronized ModLoader loader() {
        if (ModLoader.get() == null) ModLoader.load(Dist.CLIENT);
        return ModLoader.get();
    }

    public static ServerPlayer start() {
        loader();
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(null);
        mc.player = null;
        mc.level = null;
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), "Dev"), ClientInformation.createDefault());
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /** Runs the server and the client for the given number of ticks. */
    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            Minecraft.getInstance().tick();
        }
    }
}
