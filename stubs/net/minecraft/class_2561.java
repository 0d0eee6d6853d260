package net.minecraft;

import com.mojang.brigadier.Message;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's Text. Translations come from the lang files that the stand-in game loads. */
public interface class_2561 extends Message {
    /** The loaded lang entries, key to text. */
    Map<String, String> TRANSLATIONS = new HashMap<>();

    /** literal. */
    static class_5250 method_43470(String string) {
        return new class_5250(string, null);
    }

    /** translatable. */
    static class_5250 method_43471(String key) {
        return new class_5250(key, new Object[0]);
    }

    /** translatable, with arguments for the %s in the text. */
    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, args);
    }
}
