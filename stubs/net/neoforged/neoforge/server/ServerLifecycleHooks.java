// Stand-in for NeoForge: gives access to the running server from anywhere (the payload distributor uses it).
package net.neoforged.neoforge.server;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    @Nullable private static MinecraftServer currentServer;

    @Nullable public static MinecraftServer getCurrentServer() { return currentServer; }

    public static void setCurrentServer(@Nullable MinecraftServer server) { currentServer = server; }
}
