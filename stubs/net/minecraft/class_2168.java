package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

/** Stand-in for the game's ServerCommandSource: where a command was sent from, and where its answer goes. */
public class class_2168 {
    private final class_243 position;
    private final class_3218 world;
    private final Consumer<class_2561> output;

    public class_2168(class_243 position, class_3218 world, Consumer<class_2561> output) {
        this.position = position;
        this.world = world;
        this.output = output;
    }

    /** getPosition. */
    public class_243 method_9222() {
        return position;
    }

    /** getWorld. */
    public class_3218 method_9225() {
        return world;
    }

    /** sendFeedback. */
    public void method_9226(Supplier<class_2561> feedbackSupplier, boolean broadcastToOps) {
        // broadcastToOps is ignored; the game may also tell operators.
        output.accept(feedbackSupplier.get());
    }
}
