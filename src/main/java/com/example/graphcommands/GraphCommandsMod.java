/*
 * Registers server commands through Fabric's command callback and, on the client, loads settings
 * and then hooks world-tick, HUD-render and client-tick events. The world-tick hook compares the
 * world object and dimension with the last ones seen, so ClientCommandHandler.onWorldChange runs
 * once per join or dimension switch rather than every tick. The HUD hook draws points and the
 * compass bar every frame. The client-tick hook drains two key bindings: one opens
 * PointManagerScreen, the other flips the points flag and reports the new state in chat.
 */
package com.example.graphcommands;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_332;
import net.minecraft.class_638;
import net.minecraft.class_7157;
import net.minecraft.class_9779;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GraphCommandsMod implements ModInitializer, ClientModInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger(GraphCommandsMod.class);
    /**
     * Both start null, so the first world tick after startup always counts as a change.
     */
    private class_5321<class_1937> lastDimension = null;
    private class_638 lastWorld = null;

    @Override
    public void onInitialize() {
        LOGGER.info("Waypoints Mod initialized (server)!");
        CommandRegistrationCallback.EVENT.register(
                (CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) -> {
                    ServerCommandHandler.registerServerCommands(dispatcher);
                }
        );
    }

    @Environment(EnvType.CLIENT)
    @Override
    public void onInitializeClient() {
        LOGGER.info("Waypoints Mod initialized (client)!");
        // Runs before any handler is registered, so the first onWorldChange call already sees the
        // loaded settings.
        ClientCommandHandler.loadSettings();
        ClientTickEvents.END_WORLD_TICK.register((class_638 world) -> {
            class_5321<class_1937> currentDimension = world.method_27983();
            // The game makes a new world on every join, so a new world object makes the first world
            // tick after joining count as a change, even into the dimension left last; settings are
            // applied on entry as well as on every dimension switch.
            if (lastWorld != world || lastDimension == null || !lastDimension.equals(currentDimension)) {
                // Stored before the handler call so later ticks in the same world and dimension
                // skip it.
                lastWorld = world;
                lastDimension = currentDimension;
                ClientCommandHandler.onWorldChange(class_310.method_1551());
            }
        });

        HudRenderCallback.EVENT.register((class_332 drawContext, class_9779 tickCounter) -> {
            ClientCommandHandler.renderPoints(drawContext);
            // Points are drawn first, so the compass bar paints over them where they overlap.
            ClientCommandHandler.renderCompassBar(drawContext, tickCounter.method_60637(false));
        });

        KeyBindings.register();
        ClientTickEvents.END_CLIENT_TICK.register((class_310 client) -> {
            // The while loop drains every queued press, so two presses in one tick open the screen
            // twice.
            while (KeyBindings.openPointManagerKey.method_1436()) {
                class_310.method_1551().method_1507(new PointManagerScreen());
            }
            // Two presses in one tick flip the flag twice and leave it where it started, sending
            // two messages.
            while (KeyBindings.togglePointsKey.method_1436()) {
                ClientCommandHandler.setPointsEnabled(!ClientCommandHandler.pointsEnabled);
                // Without a player the flag still toggles; only the chat message is skipped.
                if (client.field_1724 != null) {
                    String stateTranslation = class_2561.method_43471("screen.graphcommands.message.points_" + (ClientCommandHandler.pointsEnabled ? "enabled" : "disabled")).getString();
                    String baseMessage = class_2561.method_43471("screen.graphcommands.message.points_toggled").getString();
                    client.field_1724.method_7353(class_2561.method_43470(baseMessage + stateTranslation + "."), false);
                }
            }
        });
    }
}
