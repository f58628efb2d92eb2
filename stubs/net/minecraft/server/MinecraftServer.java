// Stand-in for Minecraft: the in-process server: overworld, nether and end levels, players, commands, tick loop and task queue.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer implements CommandSource {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Queue<TickTask> tasks = new ArrayDeque<>();
    private final Commands commands;
    private int tickCount;
    private boolean running;

    // Creates the three levels, builds the command tree (RegisterCommandsEvent), then posts ServerStartingEvent.
    public MinecraftServer() {
        ServerLifecycleHooks.setCurrentServer(this);
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) levels.put(key, new ServerLevel(this, key));
        commands = new Commands();
        running = true;
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(this));
    }

    public void tick() { tickServer(() -> true); }

    public void tickServer(BooleanSupplier hasTimeLeft) {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(hasTimeLeft, this));
        tickCount++;
        for (ServerLevel level : levels.values()) level.tick(hasTimeLeft);
        TickTask task;
        while ((task = tasks.poll()) != null) task.run();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTimeLeft, this));
    }

    public void tell(TickTask task) { tasks.add(task); }
    /**
     * Always queues, even on the server thread, where the game runs the task at once.
     */
    public void execute(Runnable runnable) { tell(new TickTask(tickCount, runnable)); }

    public int getTickCount() { return tickCount; }
    public boolean isReady() { return running; }
    public boolean isRunning() { return running; }

    /**
     * waitForShutdown is ignored, while the game joins the server thread when it is true.
     */
    public void halt(boolean waitForShutdown) {
        running = false;
        ServerLifecycleHooks.setCurrentServer(null);
    }

    @Nullable public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, Vec3.ZERO, Vec2.ZERO, overworld(), 4, "Server", Component.literal("Server"), this, null);
    }

    // The console: feedback is printed.
    @Override public void sendSystemMessage(Component component) { System.out.println(component.getString()); }
    @Override public boolean acceptsSuccess() { return true; }
    @Override public boolean acceptsFailure() { return true; }
    @Override public boolean shouldInformAdmins() { return false; }
}
