package net.minecraft;

import com.example.graphcommands.mixin.GameRendererAccessor;
import org.joml.Matrix4f;

/**
 * Stand-in for the game's GameRenderer: the camera and the projection. In the game the mixin GameRendererAccessor
 * is applied to this class at load time; here the class implements the accessor itself.
 */
public class class_757 implements GameRendererAccessor {
    private final class_310 client;
    private final class_4184 camera = new class_4184();

    public class_757(class_310 client) {
        this.client = client;
    }

    /** getCamera. */
    public class_4184 method_19418() {
        return camera;
    }

    /** getBasicProjectionMatrix: a perspective for the field of view and the window's aspect. */
    public Matrix4f method_22973(float fovDegrees) {
        class_1041 window = client.method_22683();
        // The far plane is fixed at 1024; the game uses four times the view distance.
        return new Matrix4f().perspective((float) Math.toRadians(fovDegrees),
                (float) window.method_4486() / window.method_4502(), 0.05f, 1024.0f);
    }

    /** getFov: the field of view set in the options. */
    private float method_3196(class_4184 camera, float tickDelta, boolean changingFov) {
        return client.field_1690.fov;
    }

    @Override
    public float invokeGetFov(class_4184 camera, float tickDelta, boolean changingFov) {
        return method_3196(camera, tickDelta, changingFov);
    }
}
