/*
 * Builds a screen that lists the current dimension's waypoints for this server, with a delete
 * button on each row, a form for adding a point, and toggles and sliders for the display settings.
 * method_25426 works out dimension and serverId, refills shownPoints and creates every widget.
 * addPoint and deletePoint copy shownPoints, change the copy and pass it to savePoints, which
 * stores it in ClientCommandHandler, writes the dimension's file and then calls method_41843.
 * Setting widgets write straight through ClientCommandHandler's setters. Both render and the
 * delete buttons index shownPoints, so each text row lines up with its button.
 */
package com.example.graphcommands;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5321;

/**
 * Screen where the player manages the waypoints of the current dimension and server, and the display settings.
 * Each change is saved at once, so the HUD shows it and it is there after rejoining.
 */
public class PointManagerScreen extends class_437 {
    /**
     * Row i, both its text and its delete button, sits at LIST_TOP + i * ROW_HEIGHT, so row 2 is
     * at 24 + 2 * 14 = 52.
     */
    private static final int ROW_HEIGHT = 14;
    private static final int LIST_TOP = 24;
    private static final int SETTINGS_X = 250;
    private static final int WHITE = 0xFFFFFFFF;

    // Kept across re-inits, so the colour and icon chosen stay while points are added.
    private int colorIndex = 0;
    private int iconIndex = 0;

    private class_5321<class_1937> dimension;
    private String serverId;
    /**
     * Holds only the points whose serverId equals serverId and is refilled on each method_25426
     * call; addPoint and deletePoint always start from a copy of it.
     */
    private final List<ClientCommandHandler.Point> shownPoints = new ArrayList<>();
    /**
     * These fields are replaced with new widgets on each method_25426 call, so addPoint reads the
     * ones that are currently added.
     */
    private class_342 nameField;
    private class_342 xField;
    private class_342 yField;
    private class_342 zField;

    /**
     * Creates the screen; the game fills it when it opens.
     */
    public PointManagerScreen() {
        super(class_2561.method_43471("screen.graphcommands.title"));
    }

    @Override
    protected void method_25426() {
        // Both values are worked out again on every method_25426 call, and savePoints uses them,
        // so a save goes to the dimension and server the screen was last built for.
        dimension = field_22787.field_1687.method_27983();
        serverId = ClientCommandHandler.getServerId(field_22787);

        // Only this server's points are listed; a dimension's list can still hold another server's points when
        // its file for this server did not exist.
        shownPoints.clear();
        for (ClientCommandHandler.Point point : ClientCommandHandler.getPointsForDimension(dimension)) {
            if (serverId.equals(point.serverId())) {
                shownPoints.add(point);
            }
        }
        // Each iteration captures its own point, so the button on row i deletes exactly the point
        // drawn on row i.
        for (int i = 0; i < shownPoints.size(); i++) {
            ClientCommandHandler.Point point = shownPoints.get(i);
            method_37063(class_4185.method_46430(class_2561.method_43471("screen.graphcommands.delete"),
                    button -> deletePoint(point)).method_46434(185, LIST_TOP + i * ROW_HEIGHT, 50, 12).method_46431());
        }

        // Add form, coordinates filled with the player's block position.
        int formY = field_22790 - 64;
        // The form sits 64 above the bottom edge: with a screen height of 240 its fields are at
        // 176 and its buttons at 194, above the Done button at 218.
        nameField = method_37063(new class_342(field_22793, 10, formY, 100, 14,
                class_2561.method_43471("screen.graphcommands.name")));
        // The fields are pre-filled from the player's block position, so a player at x 10.7, z
        // -3.2 gets 10 and -4.
        class_2338 playerPos = field_22787.field_1724.method_24515();
        xField = method_37063(coordinateField(114, formY, "x", playerPos.method_10263()));
        yField = method_37063(coordinateField(154, formY, "y", playerPos.method_10264()));
        zField = method_37063(coordinateField(194, formY, "z", playerPos.method_10260()));
        method_37063(class_4185.method_46430(colorLabel(), button -> {
            // The index wraps from the last colour back to 0, and the label is rebuilt from the
            // new index, so the button names the colour the next add will use.
            colorIndex = (colorIndex + 1) % ClientCommandHandler.COLORS.length;
            button.method_25355(colorLabel());
        }).method_46434(10, formY + 18, 80, 14).method_46431());
        method_37063(class_4185.method_46430(iconLabel(), button -> {
            iconIndex = (iconIndex + 1) % ClientCommandHandler.ICONS.length;
            button.method_25355(iconLabel());
        }).method_46434(94, formY + 18, 70, 14).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("screen.graphcommands.add"),
                button -> addPoint()).method_46434(168, formY + 18, 62, 14).method_46431());

        // Display settings, in the ranges that loadSettings clamps to.
        method_37063(class_4185.method_46430(onOffLabel("compass_mode", ClientCommandHandler.isCompassModeEnabled()), button -> {
            // The label is read back after the set, so it shows the value ClientCommandHandler now
            // holds.
            ClientCommandHandler.setCompassModeEnabled(!ClientCommandHandler.isCompassModeEnabled());
            button.method_25355(onOffLabel("compass_mode", ClientCommandHandler.isCompassModeEnabled()));
        }).method_46434(SETTINGS_X, LIST_TOP, 108, 14).method_46431());
        method_37063(class_4185.method_46430(onOffLabel("text_outline", ClientCommandHandler.isTextOutlineEnabled()), button -> {
            ClientCommandHandler.setTextOutlineEnabled(!ClientCommandHandler.isTextOutlineEnabled());
            button.method_25355(onOffLabel("text_outline", ClientCommandHandler.isTextOutlineEnabled()));
        }).method_46434(SETTINGS_X + 112, LIST_TOP, 108, 14).method_46431());
        // Each addSlider call returns the next row, 16 lower, so the nine sliders sit at 42, 58,
        // 74 and so on down to 170; the text scale slider is the second, at y 58.
        int sliderY = LIST_TOP + 18;
        sliderY = addSlider(sliderY, "global_transparency", 0.0f, 1.0f,
                ClientCommandHandler::getGlobalTransparency, ClientCommandHandler::setGlobalTransparency);
        sliderY = addSlider(sliderY, "text_scale", 0.5f, 1.0f,
                ClientCommandHandler::getTextScale, ClientCommandHandler::setTextScale);
        sliderY = addSlider(sliderY, "icon_scale", 0.5f, 1.0f,
                ClientCommandHandler::getIconScale, ClientCommandHandler::setIconScale);
        sliderY = addSlider(sliderY, "compass_animation_duration", 50.0f, 500.0f,
                ClientCommandHandler::getCompassAnimationDuration, ClientCommandHandler::setCompassAnimationDuration);
        sliderY = addSlider(sliderY, "compass_bar_transparency", 0.5f, 1.0f,
                ClientCommandHandler::getCompassBarTransparency, ClientCommandHandler::setCompassBarTransparency);
        sliderY = addSlider(sliderY, "compass_points_transparency", 0.5f, 1.0f,
                ClientCommandHandler::getCompassPointsTransparency, ClientCommandHandler::setCompassPointsTransparency);
        sliderY = addSlider(sliderY, "compass_bar_height", 2.0f, 5.0f,
                ClientCommandHandler::getCompassBarHeight, ClientCommandHandler::setCompassBarHeight);
        sliderY = addSlider(sliderY, "far_fade_distance", 0.0f, 1000.0f,
                ClientCommandHandler::getFarFadeDistance, ClientCommandHandler::setFarFadeDistance);
        addSlider(sliderY, "near_fade_distance", 1.0f, 50.0f,
                ClientCommandHandler::getNearFadeDistance, ClientCommandHandler::setNearFadeDistance);

        // The Done button is centred: its left edge is width / 2 - 50 for a width of 100, so on a
        // 480-wide screen it spans 190 to 290.
        method_37063(class_4185.method_46430(class_2561.method_43471("screen.graphcommands.done"),
                button -> method_25419()).method_46434(field_22789 / 2 - 50, field_22790 - 22, 100, 16).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The superclass draws the widgets first; the title and the list text are drawn after it,
        // on top.
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 8, WHITE);
        // With no points, the placeholder goes where row 0's text would be.
        if (shownPoints.isEmpty()) {
            context.method_25303(field_22793, class_2561.method_43471("screen.graphcommands.no_points").getString(),
                    10, LIST_TOP + 3, WHITE);
        }
        for (int i = 0; i < shownPoints.size(); i++) {
            ClientCommandHandler.Point point = shownPoints.get(i);
            String entry = class_2561.method_43469("screen.graphcommands.point_entry",
                    point.name(), point.x(), point.y(), point.z()).getString();
            // OR-ing in 0xFF000000 sets the alpha byte to full and keeps the point's RGB, so the
            // entry is drawn opaque.
            context.method_25303(field_22793, entry, 10, LIST_TOP + i * ROW_HEIGHT + 3, 0xFF000000 | point.color());
        }
    }

    /**
     * Adds the point of the form. An empty name, or a coordinate that is not a whole number, adds nothing.
     */
    private void addPoint() {
        String name = nameField.method_1882().trim();
        int x;
        int y;
        int z;
        // A blank, fractional or out-of-range coordinate makes Integer.parseInt throw, for example
        // ".5". The add is then dropped before any save, so no file is written.
        try {
            x = Integer.parseInt(xField.method_1882().trim());
            y = Integer.parseInt(yField.method_1882().trim());
            z = Integer.parseInt(zField.method_1882().trim());
        } catch (NumberFormatException e) {
            return;
        }
        // The name was trimmed above, so a name made only of spaces also adds nothing.
        if (name.isEmpty()) {
            return;
        }
        // Starting from shownPoints means the saved list holds this server's points plus the new
        // one.
        List<ClientCommandHandler.Point> points = new ArrayList<>(shownPoints);
        // The new point is fully opaque, visible and tagged with this server. colorIndex and
        // iconIndex stay as they are for the next add.
        points.add(new ClientCommandHandler.Point(x, y, z,
                ClientCommandHandler.Point.colorFromName(ClientCommandHandler.COLORS[colorIndex]), name, 1.0f, serverId,
                true, ClientCommandHandler.ICONS[iconIndex]));
        savePoints(points);
    }

    private void deletePoint(ClientCommandHandler.Point point) {
        List<ClientCommandHandler.Point> points = new ArrayList<>(shownPoints);
        // List.remove drops the first element equal to point; if no element is equal, the list is
        // saved unchanged.
        points.remove(point);
        savePoints(points);
    }

    /**
     * Keeps this server's points alone for the dimension, so its file holds no other server's points.
     */
    private void savePoints(List<ClientCommandHandler.Point> points) {
        // The dimension's list is replaced before savePointsToFile writes it, and method_41843
        // comes only after both.
        ClientCommandHandler.setPointsForDimension(dimension, points);
        ClientCommandHandler.savePointsToFile(dimension, serverId);
        method_41843();
    }

    private class_342 coordinateField(int x, int y, String axis, int coordinate) {
        class_342 field = new class_342(field_22793, x, y, 36, 14, class_2561.method_43471("screen.graphcommands." + axis));
        // The coordinate is put into the field as a decimal string, so the player can add a point
        // at their own position without typing it.
        field.method_1852(Integer.toString(coordinate));
        return field;
    }

    /**
     * Places one SettingSlider at y, seeded with the getter's current value, and returns y + 16
     * for the next slider.
     */
    private int addSlider(int y, String setting, float min, float max, Supplier<Float> getter, Consumer<Float> setter) {
        method_37063(new SettingSlider(SETTINGS_X, y, setting, min, max, getter.get(), setter));
        return y + 16;
    }

    private class_2561 colorLabel() {
        return class_2561.method_43469("screen.graphcommands.color", ClientCommandHandler.COLORS[colorIndex]);
    }

    private class_2561 iconLabel() {
        return class_2561.method_43469("screen.graphcommands.icon", ClientCommandHandler.ICONS[iconIndex]);
    }

    private static class_2561 onOffLabel(String setting, boolean on) {
        return class_2561.method_43469("screen.graphcommands." + setting,
                class_2561.method_43471(on ? "screen.graphcommands.on" : "screen.graphcommands.off"));
    }

    /**
     * Slider for one float setting; it shows the value and saves it through the setting's setter.
     */
    private static class SettingSlider extends class_357 {
        private final String setting;
        private final float min;
        private final float max;
        private final Consumer<Float> setter;

        SettingSlider(int x, int y, String setting, float min, float max, float current, Consumer<Float> setter) {
            // Maps the setting's value into 0 to 1: a textScale of 0.8 in the range 0.5 to 1.0
            // gives (0.8 - 0.5) / 0.5 = 0.6. The empty message is replaced by the method_25346
            // call below.
            super(x, y, 220, 14, class_2561.method_43470(""), (current - min) / (max - min));
            this.setting = setting;
            this.min = min;
            this.max = max;
            this.setter = setter;
            // Called here so the label shows the value before the slider is first moved.
            method_25346();
        }

        private float current() {
            // The reverse of the constructor's mapping: a position of 0.5 on the 0.5 to 1.0 range
            // gives 0.5 + 0.5 * 0.5 = 0.75.
            return min + (float) field_22753 * (max - min);
        }

        @Override
        protected void method_25346() {
            // Ranges wider than 10 are shown in whole units.
            String shown = String.format(Locale.ROOT, max - min > 10 ? "%.0f" : "%.2f", current());
            // A duration of 150 in its range of 450 shows as "150", while a textScale of 0.75
            // shows as "0.75". Locale.ROOT keeps the dot as the decimal separator.
            method_25355(class_2561.method_43469("screen.graphcommands." + setting, shown));
        }

        @Override
        protected void method_25344() {
            // Passes current() to the setting's setter, so a position of 0.5 on icon_scale stores
            // 0.75.
            setter.accept(current());
        }
    }
}
