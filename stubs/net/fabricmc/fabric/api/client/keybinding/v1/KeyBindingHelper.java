package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

/** Stand-in for Fabric API's key binding helper: hands the binding to the stand-in game's key handling. */
public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    /** Registers the binding so that presses of its key reach it, and returns it. */
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        class_304.REGISTERED.add(keyBinding);
        return keyBinding;
    }
}
