package net.minecraft;

/** Stand-in for the game's Formatting: the sixteen chat colours and their RGB values. */
public enum class_124 {
    field_1074(0x000000), // black
    field_1058(0x0000AA), // dark_blue
    field_1077(0x00AA00), // dark_green
    field_1062(0x00AAAA), // dark_aqua
    field_1079(0xAA0000), // dark_red
    field_1064(0xAA00AA), // dark_purple
    field_1065(0xFFAA00), // gold
    field_1080(0xAAAAAA), // gray
    field_1063(0x555555), // dark_gray
    field_1078(0x5555FF), // blue
    field_1060(0x55FF55), // green
    field_1075(0x55FFFF), // aqua
    field_1061(0xFF5555), // red
    field_1076(0xFF55FF), // light_purple
    field_1054(0xFFFF55), // yellow
    field_1068(0xFFFFFF); // white

    private final Integer colorValue;

    class_124(int colorValue) {
        this.colorValue = colorValue;
    }

    /** getColorValue: the colour as RGB. */
    public Integer method_532() {
        // The game's styles and reset give null here.
        return colorValue;
    }
}
