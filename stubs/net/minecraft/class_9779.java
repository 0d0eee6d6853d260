package net.minecraft;

/** Stand-in for the game's RenderTickCounter; the stand-in game draws each frame at the end of a tick. */
public class class_9779 {
    /**
     * Fixed here; the game's value varies.
     */
    private final float tickDelta = 1.0f;

    /** getTickDelta: how far the frame is into the next tick. */
    public float method_60637(boolean ignoreFreeze) {
        return tickDelta;
    }
}
