package com.example.graphcommands;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;

/**
 * Plays sessions in the stand-in game with the mod loaded as the launcher loads it, in the tests' own folder.
 */
final class Game {
    private Game() {
    }

    /** Starts the game once, and removes what earlier tests left in config/. */
    static void reset() throws Exception {
        Main.start();
        Path config = Paths.get("config");
        if (Files.exists(config)) {
            try (Stream<Path> files = Files.walk(config)) {
                // Deepest paths come first, so files go before their folders. A delete that fails
                // is ignored.
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        // file("") is config/graph_waypoints, recreated so write can put files into it.
        Files.createDirectories(file(""));
    }

    /** Plays the session's lines and returns what the player would see. */
    static String play(String... lines) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // System.out is swapped for the session and restored in finally, so two sessions cannot
        // run at the same time.
        System.setOut(new PrintStream(seen, true, StandardCharsets.UTF_8));
        try {
            Main.play(new BufferedReader(new StringReader(String.join("\n", lines))));
        } finally {
            System.setOut(console);
        }
        return seen.toString(StandardCharsets.UTF_8);
    }

    static Path file(String name) {
        return Paths.get("config", "graph_waypoints", name);
    }

    static void write(String name, String content) {
        try {
            Files.writeString(file(name), content);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String read(String name) throws IOException {
        return Files.readString(file(name));
    }

    /** A points file entry. */
    static String point(String name, int x, int y, int z, String serverId) {
        // Name and serverId go in unescaped, so they must hold no quote or backslash.
        return String.format("{\"x\": %d, \"y\": %d, \"z\": %d, \"color\": 16755200, \"name\": \"%s\", "
                + "\"transparency\": 1.0, \"serverId\": \"%s\", \"visible\": true}", x, y, z, name, serverId);
    }

    /** The session line that clicks inside the widget whose draw line starts with the given text. */
    static String clickOn(String frame, String widget) {
        for (String line : frame.split("\n")) {
            if (line.startsWith(widget)) {
                // The bounds follow the last " at ", and the click lands 2 inside the top left
                // corner: "at 168 200 62 14" gives "click 170 202".
                String[] bounds = line.substring(line.lastIndexOf(" at ") + 4).split(" ");
                return "click " + (Integer.parseInt(bounds[0]) + 2) + " " + (Integer.parseInt(bounds[1]) + 2);
            }
        }
        throw new AssertionError(widget + " is not drawn in:\n" + frame);
    }

    /** The alpha of the last draw of the text, or -1 when it is not drawn. */
    static int alphaOf(String output, String text) {
        int alpha = -1;
        for (String line : output.split("\n")) {
            if (line.startsWith("text \"" + text + "\"")) {
                // The two hex digits after '#' are the alpha, so #F2FFAA00 gives 0xF2 = 242. A
                // later line with the same text wins.
                alpha = Integer.parseInt(line.substring(line.indexOf('#') + 1, line.indexOf('#') + 3), 16);
            }
        }
        return alpha;
    }
}
