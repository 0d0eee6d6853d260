package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import java.util.Locale;

/**
 * Stand-in for the game's DrawContext, the renderer: each draw is printed with its screen position after the
 * matrix stack, its scale and its ARGB colour.
 */
public class class_332 {
    private final class_4587 matrices = new class_4587();

    /** getMatrices. */
    public class_4587 method_51448() {
        return matrices;
    }

    /** drawText. */
    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    /** drawText; returns the x where the text ends. */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        Matrix4f matrix = matrices.top();
        Vector3f at = matrix.transformPosition(x, y, 0, new Vector3f());
        System.out.printf(Locale.ROOT, "text \"%s\" at %.1f %.1f scale %.2f color #%08X%n", text, at.x, at.y,
                matrix.m00(), color);
        return x + textRenderer.method_1727(text);
    }

    /** drawTextWithShadow. */
    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        return method_51433(textRenderer, text, x, y, color, true);
    }

    /** drawCenteredTextWithShadow. */
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        String string = text.getString();
        method_51433(textRenderer, string, centerX - textRenderer.method_1727(string) / 2, y, color, true);
    }

    /** fill: a rectangle between two corners. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // The game orders the corners before filling; this prints them as given.
        Vector3f from = matrices.top().transformPosition(x1, y1, 0, new Vector3f());
        Vector3f to = matrices.top().transformPosition(x2, y2, 0, new Vector3f());
        System.out.printf(Locale.ROOT, "fill %.1f %.1f to %.1f %.1f color #%08X%n", from.x, from.y, to.x, to.y, color);
    }
}
