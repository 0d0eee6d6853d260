package net.minecraft;

import org.joml.Quaternionf;

/** Stand-in for the game's Camera: at the eye of the entity it follows, turned by its yaw and pitch. */
public class class_4184 {
    private static final double EYE_HEIGHT = 1.62;
    private class_243 pos = new class_243(0, 0, 0);
    private final Quaternionf rotation = new Quaternionf();

    /** update: follows the entity in first person. */
    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView,
                             float tickDelta) {
        // Ignores thirdPerson and tickDelta, unlike the game's interpolating camera.
        pos = new class_243(focusedEntity.x, focusedEntity.y + EYE_HEIGHT, focusedEntity.z);
        // Turns -Z, the unrotated view, to +Z at yaw 0, to -X at yaw 90, and downward for a positive pitch.
        rotation.rotationYXZ((float) Math.PI - (float) Math.toRadians(focusedEntity.yaw),
                -(float) Math.toRadians(focusedEntity.pitch), 0.0f);
    }

    /** getPos. */
    public class_243 method_19326() {
        return pos;
    }

    /** getRotation. */
    public Quaternionf method_23767() {
        return rotation;
    }
}
