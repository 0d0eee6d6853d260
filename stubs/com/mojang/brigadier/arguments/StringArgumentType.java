package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's string argument, greedy form only: the rest of the line. */
public final class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        String text = reader.getRemaining();
        // Brigadier's greedy string returns an empty remainder as it is, but this stub throws on
        // it.
        if (text.isEmpty()) {
            throw new CommandSyntaxException("Expected a string", reader.getString(), reader.getCursor());
        }
        reader.setCursor(reader.getString().length());
        return text;
    }
}
