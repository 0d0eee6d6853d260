package net.minecraft;

/** Stand-in for the game's ClientPlayNetworkHandler: the connection, with the server entry in multiplayer. */
public class class_634 {
    private final class_642 serverInfo;

    public class_634(class_642 serverInfo) {
        this.serverInfo = serverInfo;
    }

    /** getServerInfo: null in singleplayer. */
    public class_642 method_45734() {
        return serverInfo;
    }
}
