package net.minecraft;

/** Stand-in for the game's InputUtil. */
public class class_3675 {
    /** Type of an input. */
    public enum class_307 {
        field_1668 // keyboard key
    }
}
