// Stand-in for Minecraft: who runs a command, where, with which permission; records the feedback it gets.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final CommandSource source;
    private final Vec3 worldPosition;
    private final Vec2 rotation;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    @Nullable private final Entity entity;
    // Feedback sent through this stack and every copy made from it, for tests and the console to read.
    public final List<Component> successes, failures;

    public CommandSourceStack(CommandSource source, Vec3 worldPosition, Vec2 rotation, ServerLevel level, int permissionLevel,
                              String textName, Component displayName, MinecraftServer server, @Nullable Entity entity) {
        this(source, worldPosition, rotation, level, permissionLevel, textName, displayName, server, entity, new ArrayList<>(), new ArrayList<>());
    }

    private CommandSourceStack(CommandSource source, Vec3 worldPosition, Vec2 rotation, ServerLevel level, int permissionLevel, String textName,
                               Component displayName, MinecraftServer server, @Nullable Entity entity, List<Component> successes, List<Component> failures) {
        this.source = source;
        this.worldPosition = worldPosition;
        this.rotation = rotation;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
        this.successes = successes;
        this.failures = failures;
    }

    /**
     * Always makes a new stack, even for an unchanged level; the game returns the same stack then.
     */
    public CommandSourceStack withPermission(int permissionLevel) {
        return new CommandSourceStack(source, worldPosition, rotation, level, permissionLevel, textName, displayName, server, entity, successes, failures);
    }

    public boolean hasPermission(int level) { return permissionLevel >= level; }
    public Vec3 getPosition() { return worldPosition; }
    public MinecraftServer getServer() { return server; }
    @Nullable public Entity getEntity() { return entity; }

    /**
     * Unlike the game, the supplier is always called, allowLogging is ignored and nothing is
     * broadcast to admins.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        Component component = message.get();
        successes.add(component);
        if (source.acceptsSuccess()) source.sendSystemMessage(component);
    }

    /**
     * The game sends the failure styled red; here it reaches the source unchanged.
     */
    public void sendFailure(Component message) {
        failures.add(message);
        if (source.acceptsFailure()) source.sendSystemMessage(message);
    }
}
