package net.minecraft;

/** Stand-in for the game's ClickableWidget: a labelled box that is printed when drawn and takes clicks inside it. */
public abstract class class_339 {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    private class_2561 message;
    boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** setMessage. */
    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /** getMessage. */
    public class_2561 method_25369() {
        return message;
    }

    /** render: prints what the widget shows and where. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        System.out.println(describe() + " at " + x + " " + y + " size " + width + " " + height);
    }

    /** What the widget shows, for the draw log. */
    protected abstract String describe();

    /** mouseClicked: a click inside the widget is taken. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any button counts here; the game needs the left button and an active, visible widget.
        if (mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) {
            return false;
        }
        method_25348(mouseX, mouseY);
        return true;
    }

    /** onClick. */
    public void method_25348(double mouseX, double mouseY) {
    }

    /** keyPressed. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** charTyped. */
    public boolean method_25400(char chr, int modifiers) {
        return false;
    }
}
