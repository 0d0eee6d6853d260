package net.minecraft;

/** Stand-in for the game's TextRenderer: every character is 6 pixels wide, as most of the game's font is. */
public class class_327 {
    /** getWidth. */
    public int method_1727(String text) {
        return 6 * text.codePointCount(0, text.length());
    }
}
