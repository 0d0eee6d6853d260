package net.minecraft;

/**
 * Stand-in for the game's MinecraftClient: the one client, holding what the mod reads of the game. The stand-in
 * game (net.minecraft.client.main.Main) sets the world, the player and the connection as the session goes.
 */
public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724; // player
    public class_638 field_1687; // world
    public class_437 field_1755; // currentScreen
    public final class_315 field_1690 = new class_315(); // options
    public final class_327 field_1772 = new class_327(); // textRenderer
    public final class_329 field_1705 = new class_329(); // inGameHud
    public final class_757 field_1773 = new class_757(this); // gameRenderer
    /**
     * Fixed here; the game's scaled size follows the window and GUI scale.
     */
    private final class_1041 window = new class_1041(480, 270);
    private final class_9779 renderTickCounter = new class_9779();
    private class_634 networkHandler;
    private class_1132 server;

    /** getInstance. */
    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Stand-in game only: enters a world, over a connection, with the integrated server in singleplayer. */
    public void join(class_638 world, class_746 player, class_634 networkHandler, class_1132 server) {
        this.field_1687 = world;
        this.field_1724 = player;
        this.networkHandler = networkHandler;
        this.server = server;
    }

    /** getWindow. */
    public class_1041 method_22683() {
        return window;
    }

    /** getRenderTickCounter. */
    public class_9779 method_61966() {
        return renderTickCounter;
    }

    /** getNetworkHandler. */
    public class_634 method_1562() {
        return networkHandler;
    }

    /** isIntegratedServerRunning. */
    public boolean method_1496() {
        return server != null;
    }

    /** getServer: the integrated server. */
    public class_1132 method_1576() {
        return server;
    }

    /** setScreen: opens a screen, sized to the window, or closes the open one with null. */
    public void method_1507(class_437 screen) {
        // The game also calls removed() on the old screen.
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }
}
