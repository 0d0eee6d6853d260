package net.minecraft;

/** Stand-in for the game's TextFieldWidget: while focused, typed characters go in and backspace takes one out. */
public class class_342 extends class_339 {
    private static final int KEY_BACKSPACE = 259;
    private String text = "";

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    /** getText. */
    public String method_1882() {
        return text;
    }

    /** setText. */
    public void method_1852(String text) {
        this.text = text;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!focused) {
            return false;
        }
        // The character is appended at the end with no length cap or filter, while the game
        // inserts at the cursor and allows 32 characters by default.
        text += chr;
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!focused || keyCode != KEY_BACKSPACE || text.isEmpty()) {
            return false;
        }
        text = text.substring(0, text.length() - 1);
        return true;
    }

    @Override
    protected String describe() {
        return "field \"" + method_25369().getString() + "\" = \"" + text + "\"" + (focused ? " (focused)" : "");
    }
}
