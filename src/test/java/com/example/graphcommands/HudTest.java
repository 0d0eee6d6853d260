/*
 * Checks through the test game what the HUD draws after a join: which waypoints load for the world
 * and the dimension, how labels fade with distance, and how the compass bar places points and
 * hides while a boss bar shows. Each test writes its points and settings files before joining,
 * because loading happens on the join.
 */
package com.example.graphcommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_304;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The start, the loading on a world change, the labels and the compass bar, through the stand-in game.
 */
class HudTest {
    @BeforeEach
    void reset() throws Exception {
        Game.reset();
    }

    @Test
    void startRegistersBothKeyBindings() {
        // Relies on Game.reset having started the game; both bindings are expected in
        // class_304.REGISTERED.
        assertTrue(class_304.REGISTERED.contains(KeyBindings.openPointManagerKey));
        assertTrue(class_304.REGISTERED.contains(KeyBindings.togglePointsKey));
    }

    @Test
    void joiningLoadsThisWorldsPointsAndDrawsThoseInView() throws Exception {
        // Home lies ahead of the camera and Back behind it. Foreign is in Alpha's file but tagged
        // with server Beta, so only Home may be drawn.
        Game.write("Alpha_overworld.json", "[" + Game.point("Home", 0, 64, 20, "Alpha") + ","
                + Game.point("Back", 0, 64, -20, "Alpha") + "," + Game.point("Foreign", 2, 64, 25, "Beta") + "]");

        String frame = Game.play("join singleplayer Alpha", "frame");

        assertTrue(frame.contains("text \"♦\" at 237.0 141.8 scale 0.99 color #F2FFAA00"), frame);
        assertTrue(frame.contains("text \"Home\""), frame);
        assertTrue(frame.contains("text \"(20 blocks)\""), frame);
        assertFalse(frame.contains("Back"), "behind the camera");
        assertFalse(frame.contains("Foreign"), "another server's point");
        // With no settings file present, the join writes one at settings_ver 3.
        assertTrue(Game.read("settings.json").contains("\"settings_ver\": 3"), "defaults written on first run");

        Game.write("Beta_overworld.json", "[" + Game.point("Foreign", 2, 64, 25, "Beta") + "]");
        String rejoined = Game.play("join singleplayer Beta", "frame");
        assertTrue(rejoined.contains("text \"Foreign\"") && !rejoined.contains("Home"), "another world in the same dimension");
    }

    @Test
    void serverIdIsTheLevelNameOrTheAddressAndEachDimensionHasItsFile() throws Exception {
        // The address play.example.net:25565 becomes the file prefix play.example.net_25565, the
        // colon replaced by an underscore, and each dimension has its own file under that prefix.
        Game.write("play.example.net_25565_overworld.json", "[" + Game.point("Spawn", 0, 64, 20, "play.example.net_25565") + "]");
        Game.write("play.example.net_25565_the_nether.json", "[" + Game.point("Portal", 0, 64, 20, "play.example.net_25565") + "]");

        String overworld = Game.play("join server play.example.net:25565", "frame");
        String nether = Game.play("dimension the_nether", "frame");

        assertTrue(overworld.contains("text \"Spawn\"") && !overworld.contains("Portal"), overworld);
        assertTrue(nether.contains("text \"Portal\"") && !nether.contains("Spawn"), nether);
    }

    @Test
    void labelsFadePastTheFarDistanceAndNearTheCamera() throws Exception {
        // A far fade of 30 and a near fade of 10 give the five points separate cases: Full at
        // about 20 blocks, Edge at 35, Far at 45, Near at 5 and Eye right at the camera.
        Game.write("settings.json", "{\"settings_ver\": 3, \"globalTransparency\": 1.0, \"textScale\": 0.8, "
                + "\"iconScale\": 0.66, \"pointsEnabled\": true, \"textOutlineEnabled\": true, "
                + "\"compassAnimationDuration\": 150, \"compassBarTransparency\": 0.5, \"compassPointsTransparency\": 0.9, "
                + "\"compassBarHeight\": 3, \"farFadeDistance\": 30, \"nearFadeDistance\": 10}");
        Game.write("Fade_overworld.json", "[" + Game.point("Full", 3, 64, 20, "Fade") + "," + Game.point("Edge", 0, 64, 35, "Fade")
                + "," + Game.point("Far", 0, 64, 45, "Fade") + "," + Game.point("Near", 0, 64, 5, "Fade")
                + "," + Game.point("Eye", 0, 65, 0, "Fade") + "]");

        String frame = Game.play("join singleplayer Fade", "frame");

        assertEquals(0xF2, Game.alphaOf(frame, "Full"), frame);
        assertEquals(0x78, Game.alphaOf(frame, "Edge"), "half way through the far fade");
        assertEquals(0x9F, Game.alphaOf(frame, "Near"), "on the near fade ramp");
        assertEquals(-1, Game.alphaOf(frame, "Far"), "past the far fade");
        assertEquals(-1, Game.alphaOf(frame, "Eye"), "under a block away");
    }

    @Test
    void compassBarShowsPointsInViewAndStepsAsideForABossBar() throws Exception {
        // A version 2 file that holds only compassModeEnabled, so every other setting takes its
        // default.
        Game.write("settings.json", "{\"settings_ver\": 2, \"compassModeEnabled\": true}");
        Game.write("Compass_overworld.json", "[" + Game.point("Tower", 0, 80, 3, "Compass") + ","
                + Game.point("Side", -10, 64, 20, "Compass") + "," + Game.point("Hidden", 0, 64, -20, "Compass") + "]");

        String shown = Game.play("join singleplayer Compass", "frame", "wait", "wait", "frame");
        // The frame checked as hidden is drawn while the boss bar is shown, before the bar is
        // hidden again.
        Game.play("bossbar show", "frame", "wait", "wait");
        String hidden = Game.play("frame", "bossbar hide");

        // The bar spans x 125 to 355, centred on 240, so Side's marker at 306 lies right of the
        // centre.
        assertTrue(shown.contains("fill 125.0 10.0 to 355.0 13.0 color #7F808080"), shown);
        assertTrue(shown.contains("text \"Tower\""), shown);
        assertTrue(shown.contains("text \"(↑14 b)\""), "straight above: an arrow and the height");
        assertTrue(shown.contains("text \"♦\" at 306.0 4.0 scale 1.50"), "Side drawn right of the middle");
        assertFalse(shown.contains("Hidden"), "outside the compass view");
        assertFalse(hidden.contains("fill") || hidden.contains("Tower"), hidden);
    }
}
