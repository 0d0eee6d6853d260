package net.minecraft;

/** Stand-in for the game's SliderWidget: a click sets the value, 0 to 1, from where it falls along the slider. */
public abstract class class_357 extends class_339 {
    protected double field_22753; // value

    public class_357(int x, int y, int width, int height, class_2561 text, double value) {
        super(x, y, width, height, text);
        this.field_22753 = value;
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        // The handle is 8 pixels wide, so its centre travels from x + 4 to x + width - 4.
        field_22753 = class_3532.method_15350((mouseX - (x + 4)) / (width - 8), 0.0, 1.0);
        // The game applies only when the value changed.
        method_25344();
        method_25346();
    }

    /** updateMessage. */
    protected abstract void method_25346();

    /** applyValue. */
    protected abstract void method_25344();

    @Override
    protected String describe() {
        return "slider \"" + method_25369().getString() + "\"";
    }
}
