package net.minecraft;

/** Stand-in for the game's ClientPlayerEntity: messages to the player are printed as chat lines. */
public class class_746 extends class_1297 {
    /** sendMessage: shows a message in chat, or above the hotbar when overlay is set. */
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }
}
