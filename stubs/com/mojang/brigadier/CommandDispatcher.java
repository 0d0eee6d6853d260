/*
 * Walks the registered command trees word by word, taking for each word the first child that
 * parses it, and runs the command of the node where the input ends.
 */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Brigadier's dispatcher: walks the registered command trees along the input and runs the command it ends on. */
public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /**
     * Parses and runs one command line, given without its slash.
     *
     * @throws CommandSyntaxException for an unknown, incomplete or wrong command
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        while (true) {
            ArgumentBuilder<S, ?> next = findChild(node.getChildren(), reader, arguments);
            if (next == null) {
                throw new CommandSyntaxException(node == root ? "Unknown or incomplete command, see below for error"
                        : "Incorrect argument for command", input, reader.getCursor());
            }
            node = next;
            if (!reader.canRead()) {
                break;
            }
            if (reader.peek() != ' ') {
                throw new CommandSyntaxException("Incorrect argument for command", input, reader.getCursor());
            }
            reader.setCursor(reader.getCursor() + 1);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error", input, reader.getCursor());
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * Returns the first child that parses, unlike Brigadier, which tries every child and keeps the
     * best parse.
     */
    private ArgumentBuilder<S, ?> findChild(List<ArgumentBuilder<S, ?>> children, StringReader reader,
                                            Map<String, Object> arguments) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : children) {
            if (child.parse(reader, arguments)) {
                return child;
            }
        }
        return null;
    }
}
