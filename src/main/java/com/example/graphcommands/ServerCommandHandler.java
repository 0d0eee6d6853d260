package com.example.graphcommands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;

/**
 * Utility class registering the mod's server-side command, {@code /point <name>}.
 */
public class ServerCommandHandler {
    private ServerCommandHandler() {
        throw new AssertionError("Utility class - cannot be instantiated");
    }

    /**
     * Registers {@code /point <name>}, which answers the sender with the named point at the sender's block
     * position and dimension. The name is the rest of the line, spaces included.
     *
     * @param dispatcher The game's command dispatcher
     */
    public static void registerServerCommands(CommandDispatcher<class_2168> dispatcher) {
        // Only the name node executes, so a bare /point is an incomplete command and gets an
        // error.
        dispatcher.register(class_2170.method_9247("point")
                .then(class_2170.method_9244("name", StringArgumentType.greedyString())
                        .executes(context -> {
                            class_2168 source = context.getSource();
                            String name = StringArgumentType.getString(context, "name");
                            // The position becomes a block position, rounded down, so 10.7 64 -3.2
                            // gives 10 64 -4.
                            class_2338 pos = class_2338.method_49638(source.method_9222());
                            // Sent as the full id, such as minecraft:the_nether.
                            String dimension = source.method_9225().method_27983().method_29177().toString();
                            source.method_9226(() -> class_2561.method_43469("screen.graphcommands.message.point",
                                    name, pos.method_10263(), pos.method_10264(), pos.method_10260(), dimension), false);
                            return 1;
                        })));
    }
}
