/*
 * Drives the mod through the test game as a player would: each test replays input lines through
 * Game.play, then checks the drawn frame, the chat lines and the files under
 * config/graph_waypoints. Game.reset clears the config folder before each test, so no file or
 * setting carries over from one test to the next.
 */
package com.example.graphcommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The toggle key, the point manager and the server command, as the player uses them.
 */
class ControlsTest {
    @BeforeEach
    void reset() throws Exception {
        Game.reset();
    }

    @Test
    void toggleKeyHidesAndShowsThePointsWithAChatLineAndSavesIt() throws Exception {
        Game.write("Toggle_overworld.json", "[" + Game.point("Home", 0, 64, 20, "Toggle") + "]");

        String off = Game.play("join singleplayer Toggle", "key N", "frame");
        String savedOff = Game.read("settings.json");
        String on = Game.play("key N", "frame");

        assertTrue(off.contains("[chat] Waypoints disabled.") && !off.contains("Home"), off);
        assertTrue(savedOff.contains("\"pointsEnabled\": false"), savedOff);
        assertTrue(on.contains("[chat] Waypoints enabled.") && on.contains("text \"Home\""), on);
    }

    @Test
    void pointManagerAddsAndDeletesPointsOfThisWorld() throws Exception {
        // At x 10.7, z -3.2 the form is pre-filled with the block position, X 10 and Z -4, which
        // the first assertion checks.
        String manager = Game.play("join singleplayer Manager", "move 10.7 64 -3.2", "key M", "frame");
        // The two backspaces erase the two characters of "-4" before 20 is typed, so the saved
        // point is at z 20.
        String added = Game.play(Game.clickOn(manager, "field \"Name\""), "type Camp",
                Game.clickOn(manager, "field \"Z\""), "key BACKSPACE", "key BACKSPACE", "type 20",
                Game.clickOn(manager, "button \"Add\""), "key ESCAPE", "frame");
        String saved = Game.read("Manager_overworld.json");
        String listed = Game.play("key M", "frame");
        Game.play(Game.clickOn(listed, "button \"Delete\""), "frame");

        assertTrue(manager.contains("field \"X\" = \"10\"") && manager.contains("field \"Z\" = \"-4\""), manager);
        assertTrue(saved.contains("\"name\": \"Camp\"") && saved.contains("\"z\": 20") && saved.contains("\"serverId\": \"Manager\""), saved);
        assertTrue(added.contains("text \"Camp\""), "drawn on the HUD once added");
        assertTrue(listed.contains("text \"Camp: 10 64 20\""), listed);
        // Deleting the only point saves an empty list; the file stays.
        assertEquals("[]", Game.read("Manager_overworld.json"));
    }

    @Test
    void pointManagerAddsNothingWithoutANameOrWithABadCoordinate() throws Exception {
        String manager = Game.play("join singleplayer Empty", "key M", "frame");
        String add = Game.clickOn(manager, "button \"Add\"");
        // Add is clicked first with an empty name, then with a name but with ".5" typed into X, so
        // X no longer parses as a whole number; neither attempt may write the file.
        Game.play(add, Game.clickOn(manager, "field \"Name\""), "type Camp", Game.clickOn(manager, "field \"X\""), "type .5", add);

        assertFalse(Files.exists(Game.file("Empty_overworld.json")));
    }

    @Test
    void pointManagerSettingsAreSaved() throws Exception {
        String manager = Game.play("join singleplayer Options", "key M", "frame");
        // A click at x 360, y 60 lands half way along the text scale slider, which spans x 250 to
        // 470 at y 58, so textScale becomes 0.5 + 0.5 * 0.5 = 0.75.
        Game.play("click 360 60", Game.clickOn(manager, "button \"Compass: off\""));

        String saved = Game.read("settings.json");
        assertTrue(saved.contains("\"textScale\": 0.75") && saved.contains("\"compassModeEnabled\": true"), saved);
    }

    @Test
    void pointCommandAnswersWithTheBlockPositionAndDimension() throws Exception {
        // The position is floored to the block 10 64 -4 in both dimensions. A bare /point stops at
        // the literal, which has no command of its own, so the dispatcher reports it as unknown or
        // incomplete, with the cursor just after "point".
        String output = Game.play("join singleplayer Command", "move 10.7 64 -3.2", "/point My Base",
                "dimension the_nether", "/point My Base", "/point");

        assertTrue(output.contains("[chat] Point My Base: 10 64 -4 (minecraft:overworld)"), output);
        assertTrue(output.contains("[chat] Point My Base: 10 64 -4 (minecraft:the_nether)"), output);
        assertTrue(output.contains("[error] Unknown or incomplete command, see below for error: point<--[HERE]"), output);
    }
}
