package com.mojang.brigadier.exceptions;

/** Stand-in for Brigadier's syntax error: what went wrong, and where in the input. */
public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.input = input;
        this.cursor = cursor;
    }

    /** The error with the input up to where it stopped, marked as the game shows it. */
    @Override
    public String getMessage() {
        // Brigadier also names the position and keeps only ten characters.
        return super.getMessage() + ": " + input.substring(0, cursor) + "<--[HERE]";
    }
}
