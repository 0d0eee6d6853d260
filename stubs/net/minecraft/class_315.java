package net.minecraft;

/** Stand-in for the game's GameOptions: the view and the field of view. */
public class class_315 {
    /** Field of view in degrees. */
    public int fov = 70;
    /**
     * Fixed here; the game changes it as the player switches view.
     */
    private final class_5498 perspective = class_5498.field_26664;

    /** getPerspective. */
    public class_5498 method_31044() {
        return perspective;
    }
}
