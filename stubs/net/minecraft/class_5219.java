package net.minecraft;

/** Stand-in for the game's SaveProperties of a singleplayer world. */
public class class_5219 {
    private final String levelName;

    public class_5219(String levelName) {
        this.levelName = levelName;
    }

    /** getLevelName. */
    public String method_150() {
        return levelName;
    }
}
