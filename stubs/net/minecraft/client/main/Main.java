/*
 * Unlike the game's launcher, which starts the client from command-line options, this main ignores
 * its arguments, loads the mod as the Fabric loader would, then plays a session read from standard
 * input.
 */
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1132;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_332;
import net.minecraft.class_345;
import net.minecraft.class_437;
import net.minecraft.class_5219;
import net.minecraft.class_5321;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_7157;
import net.minecraft.class_746;
import org.lwjgl.glfw.GLFW;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the game's launcher together with the Fabric loader. It loads the mod from fabric.mod.json on the
 * classpath, then plays a session read from standard input, one player action a line, each followed by one game
 * tick of 50 ms, and prints what the player would see: chat lines, command errors and the draw log.
 */
public final class Main {
    private static boolean started;
    private static CommandDispatcher<class_2168> dispatcher;

    private Main() {
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        start();
        play(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /**
     * Loads the mod as the loader does: reads fabric.mod.json and the mod's lang file, calls the main and client
     * entry points, then builds the command dispatcher, which fires the command registration event. Runs once.
     */
    public static synchronized void start() throws IOException {
        if (started) {
            return;
        }
        started = true;
        JsonObject mod = readJson("fabric.mod.json");
        String modId = mod.get("id").getAsString();
        readJson("assets/" + modId + "/lang/en_us.json").entrySet()
                .forEach(entry -> class_2561.TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString()));
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        Map<String, Object> instances = new HashMap<>();
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) instance(name.getAsString(), instances)).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) instance(name.getAsString(), instances)).onInitializeClient();
        }
        dispatcher = new CommandDispatcher<>();
        // Fabric fires this event whenever a server builds its command manager; here it fires
        // once, into one dispatcher kept for every world the session joins.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() { },
                class_2170.class_5364.field_25421);
        System.out.println("[loader] loaded " + modId + " " + mod.get("version").getAsString() + "; keys: " + class_304.REGISTERED);
    }

    /** Plays a session: a player action a line, each followed by one tick. Blank lines and # comments are skipped. */
    public static void play(BufferedReader session) throws IOException, InterruptedException {
        String line;
        while ((line = session.readLine()) != null) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            act(line);
            tick();
        }
    }

    private static void act(String line) {
        class_310 client = class_310.method_1551();
        String[] words = line.split(" ");
        String rest = words.length > 1 ? line.substring(line.indexOf(' ') + 1) : "";
        class_746 player = client.field_1724;
        class_437 screen = client.field_1755;
        if (line.startsWith("/")) {
            command(client, line.substring(1));
        } else if (words[0].equals("join") && words.length > 2) {
            join(client, words[1].equals("server"), rest.substring(rest.indexOf(' ') + 1));
        } else if (words[0].equals("frame")) {
            frame(client);
        } else if (words[0].equals("wait")) {
            return;
        } else if (player == null) {
            System.out.println("[launcher] join a world first");
        } else if (words[0].equals("dimension") && words.length == 2) {
            client.field_1687 = new class_638(dimension(words[1]));
        } else if (words[0].equals("move") && words.length == 4) {
            player.x = Double.parseDouble(words[1]);
            player.y = Double.parseDouble(words[2]);
            player.z = Double.parseDouble(words[3]);
        } else if (words[0].equals("look") && words.length == 3) {
            player.yaw = Float.parseFloat(words[1]);
            player.pitch = Float.parseFloat(words[2]);
        } else if (words[0].equals("key") && words.length == 2) {
            int code = keyCode(words[1]);
            if (screen != null) {
                screen.method_25404(code, 0, 0);
            } else {
                class_304.method_1420(code);
            }
        } else if (words[0].equals("bossbar") && words.length == 2) {
            if (words[1].equals("show")) {
                client.field_1705.method_1740().field_2060.put(UUID.randomUUID(), new class_345());
            } else {
                client.field_1705.method_1740().field_2060.clear();
            }
        } else if (screen == null) {
            System.out.println("[launcher] no screen is open, or unknown action (the README lists them): " + line);
        } else if (words[0].equals("click") && words.length == 3) {
            screen.method_25402(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
        } else if (words[0].equals("type")) {
            rest.chars().forEach(c -> screen.method_25400((char) c, 0));
        } else if (words[0].equals("close")) {
            screen.method_25419();
        } else {
            System.out.println("[launcher] unknown action (the README lists them): " + line);
        }
    }

    /** Enters the overworld at 0.5 64 0.5, looking toward +Z; singleplayer runs an integrated server. */
    private static void join(class_310 client, boolean multiplayer, String name) {
        class_746 player = new class_746();
        player.x = 0.5;
        player.y = 64;
        player.z = 0.5;
        class_634 connection = new class_634(multiplayer ? new class_642(name) : null);
        class_1132 server = multiplayer ? null : new class_1132(new class_5219(name));
        client.method_1507(null);
        client.join(new class_638(dimension("overworld")), player, connection, server);
    }

    private static void command(class_310 client, String command) {
        class_746 player = client.field_1724;
        if (player == null) {
            System.out.println("[launcher] join a world first");
            return;
        }
        class_2168 source = new class_2168(new class_243(player.x, player.y, player.z),
                new class_3218(client.field_1687.method_27983()), text -> player.method_7353(text, false));
        try {
            // In the game a typed command goes to the server; here it runs on this dispatcher,
            // with the player's position as the source and its feedback shown as chat.
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            System.out.println("[error] " + e.getMessage());
        }
    }

    /** Draws a frame as the game does: the world (here only the camera), the HUD, then the open screen. */
    private static void frame(class_310 client) {
        class_332 context = new class_332();
        float tickDelta = client.method_61966().method_60637(false);
        if (client.field_1687 != null) {
            client.field_1773.method_19418().method_19321(client.field_1687, client.field_1724, false, false, tickDelta);
        }
        HudRenderCallback.EVENT.invoker().onHudRender(context, client.method_61966());
        if (client.field_1755 != null) {
            client.field_1755.method_25394(context, 0, 0, tickDelta);
        }
    }

    /** One game tick: the world tick, then the end of the client tick, then the rest of the 50 ms. */
    private static void tick() throws InterruptedException {
        class_310 client = class_310.method_1551();
        if (client.field_1687 != null) {
            ClientTickEvents.END_WORLD_TICK.invoker().onEndTick(client.field_1687);
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        // A fixed 50 ms pause after each action, where the game keeps ticking on its own clock and
        // draws frames between ticks; here a frame is drawn only on a frame action.
        Thread.sleep(50);
    }

    private static class_5321<class_1937> dimension(String path) {
        return new class_5321<>(new class_2960("minecraft", path));
    }

    private static int keyCode(String name) {
        return switch (name.toUpperCase()) {
            case "ESCAPE" -> GLFW.GLFW_KEY_ESCAPE;
            case "BACKSPACE" -> GLFW.GLFW_KEY_BACKSPACE;
            case "ENTER" -> GLFW.GLFW_KEY_ENTER;
            // Letters and digits have their ASCII upper-case code as their key code.
            default -> Character.toUpperCase(name.charAt(0));
        };
    }

    private static Object instance(String className, Map<String, Object> instances) {
        return instances.computeIfAbsent(className, name -> {
            try {
                return Class.forName(name).getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create entry point " + name, e);
            }
        });
    }

    private static JsonObject readJson(String resource) throws IOException {
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) {
                throw new IOException(resource + " is not on the classpath");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
