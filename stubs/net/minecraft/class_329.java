package net.minecraft;

/** Stand-in for the game's InGameHud. */
public class class_329 {
    private final class_337 bossBarHud = new class_337();

    /** getBossBarHud. */
    public class_337 method_1740() {
        return bossBarHud;
    }
}
