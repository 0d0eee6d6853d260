package com.example.graphcommands;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * Utility class holding the mod's key bindings: M opens the point manager, N shows or hides the waypoints.
 */
public class KeyBindings {
    private KeyBindings() {
        throw new AssertionError("Utility class - cannot be instantiated");
    }

    private static final String CATEGORY = "key.categories.graphcommands";

    /**
     * Opens the point manager screen.
     */
    public static class_304 openPointManagerKey;

    /**
     * Turns the waypoints on and off.
     */
    public static class_304 togglePointsKey;

    /**
     * Creates both key bindings and registers them with the game through Fabric API.
     */
    public static void register() {
        // Fabric API lists each binding in the controls menu under CATEGORY, where the player can
        // rebind it, so M and N are only defaults. Both fields stay null until this runs.
        openPointManagerKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.graphcommands.open_point_manager", class_3675.class_307.field_1668, GLFW.GLFW_KEY_M, CATEGORY));
        togglePointsKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.graphcommands.toggle_points", class_3675.class_307.field_1668, GLFW.GLFW_KEY_N, CATEGORY));
    }
}
