package net.minecraft;

/** Stand-in for the game's Identifier, namespace:path. */
public record class_2960(String namespace, String path) {
    /** getPath. */
    public String method_12832() {
        // The game validates both parts; this record checks nothing.
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
