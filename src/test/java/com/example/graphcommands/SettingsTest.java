/*
 * Checks how settings.json is read on joining a world: an older settings_ver is migrated and
 * rewritten as version 3, out-of-range values are clamped, missing keys take their defaults, and a
 * file that is not valid JSON is replaced with the defaults.
 */
package com.example.graphcommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Settings as a world change reloads them: migration of older files, clamping, and malformed files.
 */
class SettingsTest {
    @BeforeEach
    void reset() throws Exception {
        Game.reset();
    }

    private static JsonObject savedSettings() throws Exception {
        return JsonParser.parseString(Game.read("settings.json")).getAsJsonObject();
    }

    @Test
    void olderSettingsAreMigratedWithClampingAndRewritten() throws Exception {
        // Each number is outside its range: iconScale 3.0 clamps to 1.0, globalTransparency -1 to
        // 0.0 and compassBarHeight 1 to 2.0. pointsEnabled must keep its false through the
        // migration.
        Game.write("settings.json", "{\"settings_ver\": 1, \"iconScale\": 3.0, \"globalTransparency\": -1, "
                + "\"compassBarHeight\": 1, \"pointsEnabled\": false}");

        Game.play("join singleplayer Migrate");

        JsonObject saved = savedSettings();
        assertEquals(3, saved.get("settings_ver").getAsInt());
        assertEquals(1.0f, saved.get("iconScale").getAsFloat());
        assertEquals(0.0f, saved.get("globalTransparency").getAsFloat());
        assertEquals(2.0f, saved.get("compassBarHeight").getAsFloat());
        assertEquals(false, saved.get("pointsEnabled").getAsBoolean());
        assertEquals(0.8f, saved.get("textScale").getAsFloat(), "a missing key takes its default");
    }

    @Test
    void currentSettingsAreClampedWhenLoaded() throws Exception {
        // Each value clamps to the nearer bound: 1.5 to 1.0, 4 to 1.0, 0.1 to 0.5, 9000 to 500 and
        // 0 to 1.0.
        Game.write("settings.json", "{\"settings_ver\": 3, \"globalTransparency\": 1.5, \"textScale\": 4, \"iconScale\": 0.1, "
                + "\"compassAnimationDuration\": 9000, \"nearFadeDistance\": 0}");

        Game.play("join singleplayer Clamp");

        // These checks read ClientCommandHandler rather than the file, so they test the values
        // that were loaded.
        assertEquals(1.0f, ClientCommandHandler.getGlobalTransparency());
        assertEquals(1.0f, ClientCommandHandler.getTextScale());
        assertEquals(0.5f, ClientCommandHandler.getIconScale());
        assertEquals(500.0f, ClientCommandHandler.getCompassAnimationDuration());
        assertEquals(1.0f, ClientCommandHandler.getNearFadeDistance());
    }

    @Test
    void malformedSettingsAreReplacedByDefaults() throws Exception {
        // The JSON is cut off after the last key, so parsing fails and defaults such as textScale
        // 0.8 and pointsEnabled true are written back.
        Game.write("settings.json", "{\"settings_ver\": 3, \"textScale\": ");

        Game.play("join singleplayer Broken");

        JsonObject saved = savedSettings();
        assertEquals(3, saved.get("settings_ver").getAsInt());
        assertEquals(0.8f, saved.get("textScale").getAsFloat());
        assertTrue(saved.get("pointsEnabled").getAsBoolean());
    }
}
