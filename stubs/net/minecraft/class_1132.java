package net.minecraft;

/** Stand-in for the game's IntegratedServer, the singleplayer server. */
public class class_1132 {
    private final class_5219 saveProperties;

    public class_1132(class_5219 saveProperties) {
        this.saveProperties = saveProperties;
    }

    /** getSaveProperties. */
    public class_5219 method_27728() {
        return saveProperties;
    }
}
