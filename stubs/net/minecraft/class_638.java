package net.minecraft;

/** Stand-in for the game's ClientWorld. */
public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> registryKey) {
        super(registryKey);
    }
}
