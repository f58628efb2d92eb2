// Stand-in for Brigadier: a node reading a typed argument.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final String name;
    private final ArgumentType<T> type;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.name = name;
        this.type = type;
    }

    @Override public String getName() { return name; }

    @Override
    public Object parse(StringReader reader) throws CommandSyntaxException {
        T value = type.parse(reader);
        // This stub makes the separator check in the argument node. Brigadier makes it in its
        // dispatcher after any child parses.
        if (reader.canRead() && reader.peek() != ' ')
            throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data at position " + reader.getCursor() + ": " + reader.getString());
        return value;
    }
}
