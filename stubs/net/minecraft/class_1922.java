package net.minecraft;

/** Stand-in for the game's BlockView, the area a camera looks into. */
public interface class_1922 {
}
