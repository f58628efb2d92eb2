// Stand-in for Minecraft: an entity argument given as a UUID, a player name or a selector (@s @p @r @n @e @a, with type/name/limit).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    private EntityArgument() { }

    public static EntityArgument entity() { return new EntityArgument(); }

    public static Entity getEntity(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        // Takes the first match without the game's check that selectors need permission level 2.
        List<Entity> found = context.getArgument(name, Selector.class).find(context.getSource());
        if (found.isEmpty()) throw new CommandSyntaxException("No entity was found");
        return found.get(0);
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        if (!reader.canRead()) throw new CommandSyntaxException("Expected an entity");
        if (reader.peek() != '@') {
            String token = reader.readUnquotedString();
            if (token.isEmpty()) throw new CommandSyntaxException("Invalid name or UUID at position " + reader.getCursor());
            return new Selector(token, ' ', Map.of());
        }
        reader.skip();
        char kind = reader.canRead() ? reader.read() : ' ';
        if ("sprnea".indexOf(kind) < 0) throw new CommandSyntaxException("Unknown selector type '@" + kind + "'");
        Map<String, String> options = new HashMap<>();
        if (reader.canRead() && reader.peek() == '[') {
            int end = reader.getString().indexOf(']', reader.getCursor());
            if (end < 0) throw new CommandSyntaxException("Expected end of options");
            // Unlike the game, unknown option names pass without error and values are taken
            // literally, so quotes and negation such as type=!zombie are not understood and such a
            // filter matches nothing.
            for (String option : reader.getString().substring(reader.getCursor() + 1, end).split(",")) {
                String[] kv = option.split("=", 2);
                if (kv.length == 2) options.put(kv[0].trim(), kv[1].trim());
                else if (!option.isBlank()) throw new CommandSyntaxException("Expected value for option '" + option.trim() + "'");
            }
            reader.setCursor(end + 1);
        }
        if ((kind == 'e' || kind == 'a') && !"1".equals(options.get("limit")))
            throw new CommandSyntaxException("Only one entity is allowed, but the provided selector allows more than one");
        return new Selector(null, kind, options);
    }

    // Every match, best first; entity() takes the first.
    public record Selector(String token, char kind, Map<String, String> options) {
        public List<Entity> find(CommandSourceStack source) {
            MinecraftServer server = source.getServer();
            List<Entity> result = new ArrayList<>();
            if (kind == ' ') {
                try {
                    UUID uuid = UUID.fromString(token);
                    for (ServerLevel level : server.getAllLevels()) {
                        Entity entity = level.getEntity(uuid);
                        if (entity != null) result.add(entity);
                    }
                } catch (IllegalArgumentException notUuid) {
                    Entity player = server.getPlayerList().getPlayerByName(token);
                    if (player != null) result.add(player);
                }
                return result;
            }
            if (kind == 's') {
                if (source.getEntity() != null) result.add(source.getEntity());
            } else if (kind == 'p' || kind == 'r' || kind == 'a') {
                result.addAll(server.getPlayerList().getPlayers());
            } else {
                for (ServerLevel level : server.getAllLevels()) level.getAllEntities().forEach(result::add);
            }
            // Only type, name, limit and sort are read; options such as distance, tag or x, y and
            // z are ignored here.
            String type = options.get("type"), name = options.get("name");
            result.removeIf(e -> !e.isAlive()
                    || type != null && !BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()).toString().equals(type.contains(":") ? type : "minecraft:" + type)
                    || name != null && !e.getName().getString().equals(name));
            if (kind == 'r' || "random".equals(options.get("sort"))) Collections.shuffle(result);
            else if (kind == 'p' || kind == 'n' || "nearest".equals(options.get("sort")))
                result.sort(Comparator.comparingDouble(e -> e.distanceToSqr(source.getPosition())));
            return result;
        }
    }
}
