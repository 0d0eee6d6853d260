package net.minecraft;

/** Stand-in for the game's Perspective; the stand-in game plays in first person. */
public enum class_5498 {
    /**
     * The game also has both third-person views.
     */
    field_26664(true, false); // first person

    private final boolean firstPerson;
    private final boolean frontView;

    class_5498(boolean firstPerson, boolean frontView) {
        this.firstPerson = firstPerson;
        this.frontView = frontView;
    }

    public boolean method_31034() {
        return firstPerson;
    }

    public boolean method_31035() {
        return frontView;
    }
}
