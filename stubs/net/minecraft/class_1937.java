package net.minecraft;

/** Stand-in for the game's World: known by its dimension's registry key. */
public class class_1937 implements class_1922 {
    private final class_5321<class_1937> registryKey;

    public class_1937(class_5321<class_1937> registryKey) {
        this.registryKey = registryKey;
    }

    /** getRegistryKey: the dimension. */
    public class_5321<class_1937> method_27983() {
        return registryKey;
    }
}
