package net.minecraft;

/** Stand-in for the game's ClientBossBar: a boss bar at the top of the screen. */
public class class_345 {
}
