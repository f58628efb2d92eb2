// Stand-in for Brigadier: holds the command tree and parses and runs command lines against it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() { return root; }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandSyntaxException[] error = new CommandSyntaxException[1];
        CommandNode<S> last = walk(root, new StringReader(input), source, arguments, error);
        if (last == null) throw error[0] != null ? error[0] : new CommandSyntaxException("Unknown or incomplete command: " + input);
        return last.getCommand().run(new CommandContext<>(source, input, arguments));
    }

    // Depth-first: literals are tried before arguments; the first path that consumes the whole line and ends on a node
    // with a command wins. The last argument error seen is kept to be reported if no path fits.
    private CommandNode<S> walk(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments, CommandSyntaxException[] error) {
        if (!reader.canRead()) return node.getCommand() != null ? node : null;
        if (node != root) {
            if (reader.peek() != ' ') return null;
            reader.skip();
        }
        int start = reader.getCursor();
        for (int pass = 0; pass < 2; pass++) {
            for (CommandNode<S> child : node.getChildren()) {
                if (child instanceof LiteralCommandNode != (pass == 0) || !child.canUse(source)) continue;
                reader.setCursor(start);
                try {
                    Object value = child.parse(reader);
                    if (value == CommandNode.NO_MATCH) continue;
                    if (value != null) arguments.put(child.getName(), value);
                    CommandNode<S> found = walk(child, reader, source, arguments, error);
                    if (found != null) return found;
                    arguments.remove(child.getName());
                } catch (CommandSyntaxException e) {
                    error[0] = e;
                }
            }
        }
        return null;
    }
}
