// Stand-in for Minecraft: the players connected to the server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    // Joins a player: it is added to its level and PlayerLoggedInEvent is posted. The first player to join
    // a running client becomes its local player, with the same id and UUID, in a client level of its dimension.
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.serverLevel().addNewPlayer(player);
        Minecraft mc = Minecraft.getInstance();
        if (mc != null && mc.player == null) {
            mc.level = new ClientLevel(player.level().dimension());
            mc.player = new LocalPlayer(mc, mc.level, player.getGameProfile());
            mc.player.setId(player.getId());
            mc.level.addFreshEntity(mc.player);
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public MinecraftServer getServer() { return server; }
    public List<ServerPlayer> getPlayers() { return players; }

    @Nullable
    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer player : players) if (player.getUUID().equals(uuid)) return player;
        return null;
    }

    @Nullable
    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer player : players) if (player.getName().getString().equalsIgnoreCase(name)) return player;
        return null;
    }
}
