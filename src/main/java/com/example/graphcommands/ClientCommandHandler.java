package com.example.graphcommands;

import com.example.graphcommands.mixin.BossBarHudAccessor;
import com.example.graphcommands.mixin.GameRendererAccessor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_337;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_5321;
import net.minecraft.class_634;
import net.minecraft.class_642;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Utility class responsible for handling waypoint functionality on the client side of the application.
 * Manages waypoint storage and rendering in 3D space or compass mode.
 * <p>
 * This class handles:
 * <ul>
 *   <li>Waypoint storage per dimension</li>
 *   <li>3D projected waypoint rendering</li>
 *   <li>Compass mode rendering</li>
 *   <li>Waypoint fade effects based on distance</li>
 *   <li>Settings persistence</li>
 * </ul>
 * </p>
 */
public class ClientCommandHandler {
    private ClientCommandHandler() {
        throw new AssertionError("Utility class - cannot be instantiated");
    }

    // Storage for waypoints by dimension
    private static final Map<class_5321<class_1937>, List<Point>> pointsByDimension = new HashMap<>();
    public static boolean pointsEnabled = true;       // Whether waypoints are enabled
    public static boolean compassModeEnabled = false; // Whether compass mode is enabled

    // Rendering and UI settings
    private static float globalTransparency = 1.0f;   // Global transparency multiplier
    private static float textScale = 0.8f;            // Scale for text elements
    private static float iconScale = 0.66f;           // Scale for icon elements
    private static float offsetX = 0.0f;              // Horizontal offset for 3D waypoints
    private static float offsetY = 0.0f;              // Vertical offset for 3D waypoints
    private static float scaleX = 1.0f;               // Horizontal scale for 3D waypoints
    private static float scaleY = 1.0f;               // Vertical scale for 3D waypoints
    private static boolean textOutlineEnabled = true; // Whether to show text outlines


    // Compass mode settings
    private static float compassAnimationDuration = 150.0f;  // Duration of compass animations (ms)
    private static float compassBarTransparency = 0.5f;      // Transparency of compass bar background
    private static float compassPointsTransparency = 0.9f;   // Transparency of points on compass bar
    private static float compassBarHeight = 3.0f;            // Height of compass bar (pixels)


    // Fading effect settings
    private static float farFadeDistance = 0.0f;     // Distance at which waypoints start fading out
    private static float nearFadeDistance = 10.0f;   // Distance at which waypoints are fully visible

    // Cache for rendered points in 3D mode
    private static class PointRenderCache {
        class_2561 displayText;       // Cached text representation
        long lastTextUpdateTime;      // Last time text was updated
        class_243 screenPos;          // Cached screen position
        float alphaFactor;            // Cached alpha transparency
        class_243 lastCameraPos;      // Last camera position (to detect changes)
        Quaternionf lastCameraRotation; // Last camera rotation (to detect changes)

        PointRenderCache(class_2561 displayText, long lastTextUpdateTime, class_243 screenPos, float alphaFactor,
                         class_243 lastCameraPos, Quaternionf lastCameraRotation) {
            this.displayText = displayText;
            this.lastTextUpdateTime = lastTextUpdateTime;
            this.screenPos = screenPos;
            this.alphaFactor = alphaFactor;
            this.lastCameraPos = lastCameraPos;
            this.lastCameraRotation = lastCameraRotation;
        }
    }

    // Cache storage for rendered points
    private static final Map<Point, PointRenderCache> renderCache = new HashMap<>();
    /**
     * Distance labels are rebuilt at most once per this many milliseconds for each point.
     */
    private static final long TEXT_UPDATE_INTERVAL = 1000; // Text update interval in ms

    // Data structure for compass points storage
    private static class CompassPointData {
        Point point;                // The waypoint itself
        double angle;               // Angle relative to player view
        float alpha;                // Current transparency value
        long animationStartTime;    // When animation started
        float startAlpha;           // Starting transparency for animation
        float lastTargetAlpha;      // Last target transparency value

        CompassPointData(Point point, double angle, float alpha, long animationStartTime,
                         float startAlpha, float lastTargetAlpha) {
            this.point = point;
            this.angle = angle;
            this.alpha = alpha;
            this.animationStartTime = animationStartTime;
            this.startAlpha = startAlpha;
            this.lastTargetAlpha = lastTargetAlpha;
        }
    }

    // List of points to render on compass
    private static final List<CompassPointData> compassPoints = new ArrayList<>();
    /**
     * Half-width of the compass view in radians. The bar spans twice this, 90 degrees in total.
     */
    private static final float FOV_THRESHOLD = (float) Math.toRadians(45); // ±45 degrees FOV

    // Compass bar animation state
    private static float barAlpha = 0.0f;                // Current bar transparency
    private static long barAnimationStartTime = System.currentTimeMillis(); // Animation start time
    private static float barStartAlpha = 0.0f;           // Starting transparency for animation
    private static float lastTargetBarAlpha = 0.0f;      // Last target transparency value

    // Available Minecraft color names
    public static final String[] COLORS = {
            "white", "yellow", "gold", "aqua", "light_purple", "red", "green", "blue",
            "dark_blue", "dark_green", "dark_aqua", "dark_red", "dark_purple", "gray", "dark_gray", "black"
    };

    // Available icon options
    public static final String[] ICONS = {
            "default", "\uD83E\uDE93", "\u26CF", "\uD83D\uDDE1",
            "\uD83C\uDFF9", "\u2B50", "\uD83D\uDD25", "\u26A1",
            "\uD83C\uDF0C", "\u25C6", "\u23FA", "\u2764",
            "\u23F3", "\u2302", "\u2604"
    };

    /**
     * Record representing a waypoint point in the world.
     * Contains all the data needed to render and manage a waypoint.
     */
    record Point(int x, int y, int z, int color, String name, float transparency, String serverId, boolean visible, String icon) {
        /**
         * Compact constructor: always marks the point visible and defaults a missing icon.
         */
         public Point {
            // Overrides the argument, so every Point, including loaded ones, is visible.
            visible = true;
            icon = icon != null ? icon : "default";
        }
        
        /**
         * Converts a color name to an RGB integer value.
         * 
         * @param colorName Color name from the supported colors list
         * @return RGB color as an integer
         */
        static int colorFromName(String colorName) {
            // Matching is case-insensitive. Unknown names, and colours whose lookup gives null,
            // fall back to 0xFFFFFF.
            return switch (colorName.toLowerCase()) {
                case "black" -> class_124.field_1074.method_532() != null 
                    ? class_124.field_1074.method_532() 
                    : 0xFFFFFF; // Default to white if color is null
                case "dark_blue" -> class_124.field_1058.method_532() != null 
                    ? class_124.field_1058.method_532() 
                    : 0xFFFFFF;
                case "dark_green" -> class_124.field_1077.method_532() != null 
                    ? class_124.field_1077.method_532() 
                    : 0xFFFFFF;
                case "dark_aqua" -> class_124.field_1062.method_532() != null 
                    ? class_124.field_1062.method_532() 
                    : 0xFFFFFF;
                case "dark_red" -> class_124.field_1079.method_532() != null 
                    ? class_124.field_1079.method_532() 
                    : 0xFFFFFF;
                case "dark_purple" -> class_124.field_1064.method_532() != null 
                    ? class_124.field_1064.method_532() 
                    : 0xFFFFFF;
                case "gold" -> class_124.field_1065.method_532() != null 
                    ? class_124.field_1065.method_532() 
                    : 0xFFFFFF;
                case "gray" -> class_124.field_1080.method_532() != null 
                    ? class_124.field_1080.method_532() 
                    : 0xFFFFFF;
                case "dark_gray" -> class_124.field_1063.method_532() != null 
                    ? class_124.field_1063.method_532() 
                    : 0xFFFFFF;
                case "blue" -> class_124.field_1078.method_532() != null 
                    ? class_124.field_1078.method_532() 
                    : 0xFFFFFF;
                case "green" -> class_124.field_1060.method_532() != null 
                    ? class_124.field_1060.method_532() 
                    : 0xFFFFFF;
                case "aqua" -> class_124.field_1075.method_532() != null 
                    ? class_124.field_1075.method_532() 
                    : 0xFFFFFF;
                case "red" -> class_124.field_1061.method_532() != null 
                    ? class_124.field_1061.method_532() 
                    : 0xFFFFFF;
                case "light_purple" -> class_124.field_1076.method_532() != null 
                    ? class_124.field_1076.method_532() 
                    : 0xFFFFFF;
                case "yellow" -> class_124.field_1054.method_532() != null 
                    ? class_124.field_1054.method_532() 
                    : 0xFFFFFF;
                case "white" -> class_124.field_1068.method_532() != null 
                    ? class_124.field_1068.method_532() 
                    : 0xFFFFFF;
                default -> 0xFFFFFF; // Default to white
            };
        }
    }

    /**
     * Renders waypoints in 3D space when in HUD mode.
     * 
     * @param drawContext The drawing context for rendering
     */
    public static void renderPoints(class_332 drawContext) {
        // 3D labels and the compass bar are exclusive; this method draws only when compass mode is
        // off.
        if (!pointsEnabled || compassModeEnabled) {
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null ||
                client.field_1773 == null || client.field_1773.method_19418() == null) {
            return;
        }

        // Get screen dimensions
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();

        // Update camera information
        client.field_1773.method_19418().method_19321(
                client.field_1687,
                client.field_1724,
                !client.field_1690.method_31044().method_31034(),
                client.field_1690.method_31044().method_31035(),
                client.method_61966().method_60637(false)
        );

        class_243 cameraPos = client.field_1773.method_19418().method_19326();
        Quaternionf cameraRotation = client.field_1773.method_19418().method_23767();

        // Get points for the current dimension
        class_5321<class_1937> dimension = client.field_1687.method_27983();
        // A dimension with no stored list draws nothing.
        List<Point> points = pointsByDimension.getOrDefault(dimension, new ArrayList<>());
        String currentServerId = getServerId(client);

        // Matrix stack for rendering operations
        class_4587 matrixStack = drawContext.method_51448();

        // Current time for text caching
        long currentTime = System.currentTimeMillis();

        // Process each point for rendering
        for (Point point : points) {
            // Skip invisible points or points from other servers
            if (!point.visible() ||
                    (point.serverId() != null && !point.serverId().equals(currentServerId))) {
                continue;
            }

            // Calculate distance from camera to point
            double dx = point.x() + 0.5 - cameraPos.field_1352;
            double dy = point.y() + 0.5 - cameraPos.field_1351;
            double dz = point.z() + 0.5 - cameraPos.field_1350;
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

            // Skip points that are too close
            if (distance < 1.0) {
                continue;
            }

            // Calculate fade-out factor for far points
            float farFadeMultiplier = 1.0f;
            // A farFadeDistance of 0 or less turns far fading off, and the multiplier stays 1 at
            // any distance.
            if (farFadeDistance > 0) {
                if (distance > farFadeDistance + 10) {
                    farFadeMultiplier = 0.0f;
                } else if (distance > farFadeDistance) {
                    // Linear fade over the 10 blocks past farFadeDistance. Example: with
                    // farFadeDistance 100 and distance 105, (110 - 105) / 10 = 0.5; at 110 or more
                    // the multiplier is 0 and the point is skipped below.
                    farFadeMultiplier = (farFadeDistance + 10 - (float)distance) / 10.0f;
                }
            }

            // Calculate fade-in factor for near points
            float nearFadeMultiplier = 1.0f;
            if (distance < nearFadeDistance) {
                // Ramps from 0.3 at distance 0 up to 1.0 at nearFadeDistance. Example: with
                // nearFadeDistance 10 and distance 4, 0.3 + 0.7 * 0.4 = 0.58. Points closer than 1
                // block were already skipped above, so the lowest value reached here is a little
                // above 0.3.
                nearFadeMultiplier = 0.3f + 0.7f * ((float)distance / nearFadeDistance);
                // This floor is at most 0.3, because the transparency values and farFadeMultiplier
                // are each at most 1 in the ranges used here, so it never raises the ramp above
                // its own 0.3 base.
                float minTransparency = point.transparency() * globalTransparency * farFadeMultiplier * 0.3f;
                nearFadeMultiplier = Math.max(nearFadeMultiplier, minTransparency);
            }

            // Calculate combined transparency
            float totalFade = farFadeMultiplier * nearFadeMultiplier;

            // Skip nearly invisible points
            if (totalFade < 0.01f) {
                continue;
            }

            // Get cache for this point or create new one
            PointRenderCache cache = renderCache.get(point);
            // Only the text is throttled, to TEXT_UPDATE_INTERVAL, so the distance label changes
            // at most once per second. A point with no cache entry always builds its text on this
            // frame.
            boolean shouldUpdateText = cache == null ||
                    currentTime - cache.lastTextUpdateTime >= TEXT_UPDATE_INTERVAL;
            // Projection is recomputed on every frame, so the cached screen position and alpha in
            // the else branch are not used as long as this stays true.
            boolean shouldUpdateProjection = true;

            class_243 screenPos;
            float alphaFactor;

            // Update screen projection if needed
            if (shouldUpdateProjection) {
                screenPos = projectToScreen(dx, dy, dz, client, cameraPos);
                if (screenPos == null) {
                    // Points behind the camera lose their cache entry. Their text is then rebuilt
                    // on the frame they come back into view.
                    renderCache.remove(point);
                    continue;
                }
                // The z component of the projected vector holds the depth alpha, not a depth; see
                // projectToScreen.
                alphaFactor = (float)screenPos.field_1350;
            } else {
                // Use cached values
                screenPos = cache.screenPos;
                alphaFactor = cache.alphaFactor;
            }

            // Apply fade factors
            alphaFactor *= farFadeMultiplier * nearFadeMultiplier;
            if (alphaFactor <= 0.01f) {
                continue;
            }

            // Apply offsets and scale to screen position
            float screenX = (float)screenPos.field_1352;
            float screenY = (float)screenPos.field_1351;

            // User offset and scale are applied after projection, in screen pixels, and before the
            // bounds check, so they can push a point off screen and hide it.
            screenX = screenX * scaleX + offsetX;
            screenY = screenY * scaleY + offsetY;

            // Skip points outside screen bounds
            if (screenX < 0 || screenX > screenWidth || screenY < 0 || screenY > screenHeight) {
                continue;
            }

            // Update display text if needed
            class_2561 displayText;
            if (shouldUpdateText) {
                int roundedDistance = (int) Math.floor(distance);
                String blocksTranslation = class_2561.method_43471("screen.graphcommands.blocks").getString();
                String distanceString = "(" + roundedDistance + " " + blocksTranslation + ")";
                class_2561 distanceText = class_2561.method_43470(distanceString);
                displayText = class_2561.method_43470(point.name())
                        .method_10852(class_2561.method_43470("\n"))
                        .method_10852(distanceText);
            } else {
                displayText = cache.displayText;
            }

            // Update render cache
            renderCache.put(point, new PointRenderCache(
                    displayText,
                    shouldUpdateText ? currentTime : cache.lastTextUpdateTime,
                    screenPos,
                    alphaFactor,
                    cameraPos,
                    cameraRotation
            ));

            int color = point.color();
            int red = (color >> 16) & 0xFF;
            int green = (color >> 8) & 0xFF;
            int blue = color & 0xFF;
            // Alpha is built from the depth and fade factor, the global transparency and the
            // point's own transparency. Example: 0.5 * 1.0 * 0.8 * 255 = 102.
            int alpha = (int)(alphaFactor * globalTransparency * point.transparency() * 255);

            // A floor of 10 out of 255 keeps every drawn point at least faintly visible, even when
            // the fade product rounds toward 0.
            alpha = Math.max(10, alpha);
            // Packs the colour as ARGB. Only the low 24 bits of point.color() are used, so any
            // alpha bits stored in the colour are dropped.
            int argbColor = (alpha << 24) | (red << 16) | (green << 8) | blue;

            // The "default" icon name is shown as a fixed glyph; any other icon string is drawn as
            // it is.
            String iconToRender = point.icon().equals("default") ? "\u2666" : point.icon();
            // The 3D icon is drawn 1.5 times the configured iconScale. Example: 0.66 * 1.5 = 0.99.
            float iconScaleAdjusted = iconScale * 1.5f;

            float rawIconWidth = client.field_1772.method_1727(iconToRender);
            float scaledWidth = rawIconWidth * iconScaleAdjusted;
            // A fixed glyph height of 8 is used to centre the icon vertically on the projected
            // point.
            float iconHeight = 8;
            float scaledHeight = iconHeight * iconScaleAdjusted;

            // Centres the scaled icon on the projected screen position.
            float iconX = screenX - scaledWidth / 2;
            float iconY = screenY - scaledHeight / 2;

            // Render icon
            matrixStack.method_22903();
            matrixStack.method_46416(iconX, iconY, 0);
            matrixStack.method_22905(iconScaleAdjusted, iconScaleAdjusted, 1.0f);
            drawContext.method_51439(
                    client.field_1772,
                    class_2561.method_43470(iconToRender),
                    0,
                    0,
                    argbColor,
                    false
            );
            matrixStack.method_22909();

            // Render text with outline
            matrixStack.method_22903();
            matrixStack.method_46416(screenX, screenY, 0);

            // The display text is split on the "\n" that was added between the name and the
            // distance, so each part is measured and centred on its own line.
            String[] lines = displayText.getString().split("\n");
            // Text starts just below the icon: half the scaled icon height plus a 2 pixel gap,
            // measured from the icon centre.
            float textY = scaledHeight / 2 + 2.0f;
            
            for (String line : lines) {
                int textWidth = client.field_1772.method_1727(line);
                
                // Width is measured unscaled and multiplied by textScale in each translate, so the
                // scaled line stays centred on screenX.
                float textX = -textWidth / 2.0f;
                float baseOutlineOffset = 1.0f;
                
                // Render text outline if enabled
                if (textOutlineEnabled) {
                    // The outline uses the same alpha as the main text with black RGB, so it fades
                    // together with the label.
                    int outlineColor = (alpha << 24) | 0x000000;
                    // The outline offset scales with the text. Example: at textScale 0.8 the
                    // copies are drawn 0.8 pixels away.
                    float outlineOffset = baseOutlineOffset * textScale;

                    // Render text offset in 4 directions for outline effect
                    matrixStack.method_22903();
                    matrixStack.method_46416(textX * textScale - outlineOffset, textY, 0);
                    matrixStack.method_22905(textScale, textScale, 1.0f);
                    drawContext.method_51439(
                            client.field_1772,
                            class_2561.method_43470(line),
                            0, 0,
                            outlineColor,
                            false
                    );
                    matrixStack.method_22909();

                    matrixStack.method_22903();
                    matrixStack.method_46416(textX * textScale + outlineOffset, textY, 0);
                    matrixStack.method_22905(textScale, textScale, 1.0f);
                    drawContext.method_51439(
                            client.field_1772,
                            class_2561.method_43470(line),
                            0, 0,
                            outlineColor,
                            false
                    );
                    matrixStack.method_22909();

                    matrixStack.method_22903();
                    matrixStack.method_46416(textX * textScale, textY - outlineOffset, 0);
                    matrixStack.method_22905(textScale, textScale, 1.0f);
                    drawContext.method_51439(
                            client.field_1772,
                            class_2561.method_43470(line),
                            0, 0,
                            outlineColor,
                            false
                    );
                    matrixStack.method_22909();

                    matrixStack.method_22903();
                    matrixStack.method_46416(textX * textScale, textY + outlineOffset, 0);
                    matrixStack.method_22905(textScale, textScale, 1.0f);
                    drawContext.method_51439(
                            client.field_1772,
                            class_2561.method_43470(line),
                            0, 0,
                            outlineColor,
                            false
                    );
                    matrixStack.method_22909();
                }
                
                // Render main text
                matrixStack.method_22903();
                matrixStack.method_46416(textX * textScale, textY, 0);
                matrixStack.method_22905(textScale, textScale, 1.0f);
                drawContext.method_51439(
                        client.field_1772,
                        class_2561.method_43470(line),
                        0, 0,
                        argbColor,
                        false
                );
                matrixStack.method_22909();
                
                // Move to next line
                textY += 10 * textScale;
            }

            // Pops the push made before the text loop; the push and pop counts must stay balanced
            // on every path through the loop body.
            matrixStack.method_22909();
        }
    }

    /**
     * Renders the compass bar when compass mode is enabled.
     * 
     * @param drawContext The drawing context for rendering
     * @param tickDelta The tick delta for animation interpolation
     */
    public static void renderCompassBar(class_332 drawContext, float tickDelta) {
        // Runs only in compass mode with points enabled.
        if (!compassModeEnabled || !pointsEnabled) {
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null ||
                client.field_1773 == null || client.field_1773.method_19418() == null) {
            return;
        }

        // Check for boss bars to avoid overlay
        class_337 bossBarHud = client.field_1705.method_1740();
        boolean isBossBarVisible = bossBarHud != null &&
                !((BossBarHudAccessor)bossBarHud).getBossBars().isEmpty();

        // Get points for current dimension
        class_5321<class_1937> dimension = client.field_1687.method_27983();
        List<Point> points = pointsByDimension.getOrDefault(dimension, new ArrayList<>());
        String currentServerId = getServerId(client);

        // Get camera direction
        class_243 cameraPos = client.field_1773.method_19418().method_19326();
        Quaternionf cameraRotation = client.field_1773.method_19418().method_23767();
        // Camera forward is taken as -Z rotated by the camera quaternion, then flattened to the
        // horizontal plane and normalised, so looking up or down does not change the compass
        // angle.
        Vector3f forward = new Vector3f(0, 0, -1).rotate(cameraRotation);
        class_243 forwardVec = new class_243(forward.x(), 0, forward.z()).method_1029();

        // Update compass points
        List<CompassPointData> newCompassPoints = new ArrayList<>();
        boolean hasVisiblePoints = false;
        long currentTime = System.currentTimeMillis();

        // Process each point for compass
        for (Point point : points) {
            if (!point.visible() ||
                    (point.serverId() != null && !point.serverId().equals(currentServerId))) {
                continue;
            }

            // Vector from player to point (horizontal)
            class_243 directionToPoint = new class_243(
                    point.x() + 0.5 - cameraPos.field_1352,
                    0,
                    point.z() + 0.5 - cameraPos.field_1350
            ).method_1029();

            // Calculate angle between view direction and point
            double dot = directionToPoint.method_1026(forwardVec);
            // The dot product is clamped to [-1, 1] before acos, because rounding can push it
            // slightly out of range and acos would then return NaN.
            double angle = Math.acos(class_3532.method_15350(dot, -1.0, 1.0));

            // Determine direction sign (left or right)
            class_243 cross = forwardVec.method_1036(directionToPoint);
            if (cross.field_1351 < 0) {
                angle = -angle;
            }

            // Check if point is in field of view
            boolean isInFov = Math.abs(angle) <= FOV_THRESHOLD;
            float targetAlpha = isInFov ? 1.0f : 0.0f;

            // Find existing point data or use defaults
            CompassPointData existingData = compassPoints.stream()
                    .filter(data -> data.point.equals(point))
                    .findFirst()
                    .orElse(null);

            float alpha = existingData != null ? existingData.alpha : 0.0f;
            long animationStartTime = existingData != null ? existingData.animationStartTime : currentTime;
            // A new point starts its animation from its current alpha, 0. Its lastTargetAlpha is
            // set to the current target, so no new animation starts on its first frame and it
            // fades in from 0 over the set duration.
            float startAlpha = existingData != null ? existingData.startAlpha : alpha;
            float lastTargetAlpha = existingData != null ? existingData.lastTargetAlpha : targetAlpha;

            // Start new animation if target changed
            if (targetAlpha != lastTargetAlpha) {
                animationStartTime = currentTime;
                startAlpha = alpha; // Save current alpha for continuous animation
            }

            // Update alpha based on animation progress
            float elapsedTime = currentTime - animationStartTime;
            // Progress is elapsed milliseconds over compassAnimationDuration, clamped to [0, 1].
            // Example: 75 ms of 150 ms gives 0.5.
            float progress = class_3532.method_15363(
                    elapsedTime / compassAnimationDuration,
                    0.0f,
                    1.0f
            );

            // Interpolate between start and target alpha
            alpha = startAlpha + (targetAlpha - startAlpha) * progress;

            // Add to compass points if within FOV or still fading
            if (isInFov || alpha > 0.01f) {
                newCompassPoints.add(new CompassPointData(
                        point,
                        angle,
                        alpha,
                        animationStartTime,
                        startAlpha,
                        targetAlpha
                ));
                // The bar only counts points inside the field of view as visible. Points that are
                // still fading out do not keep the bar shown.
                if (isInFov) hasVisiblePoints = true;
            }
        }

        // Update global compass points
        compassPoints.clear();
        compassPoints.addAll(newCompassPoints);

        // Update bar alpha
        float targetBarAlpha = hasVisiblePoints && !isBossBarVisible ? 1.0f : 0.0f;

        // Start new animation if target changed
        if (targetBarAlpha != lastTargetBarAlpha) {
            barAnimationStartTime = currentTime;
            barStartAlpha = barAlpha; // Save current alpha for continuous animation
        }

        // Recorded after the restart check above, so the next frame compares against this frame's
        // target.
        lastTargetBarAlpha = targetBarAlpha;

        // Update alpha based on animation progress
        float elapsedTime = currentTime - barAnimationStartTime;
        float progress = class_3532.method_15363(
                elapsedTime / compassAnimationDuration,
                0.0f,
                1.0f
        );

        // Interpolate between start and target alpha
        barAlpha = barStartAlpha + (targetBarAlpha - barStartAlpha) * progress;

        // Skip rendering if bar is nearly transparent
        if (barAlpha < 0.01f) {
            return;
        }

        // Compass bar rendering
        int screenWidth = client.method_22683().method_4486();
        int barWidth = 230;
        int barHeight = (int)compassBarHeight;
        // The bar is 230 pixels wide and centred horizontally. Example: a 480 pixel wide screen
        // gives barX = 125.
        int barX = (screenWidth - barWidth) / 2;
        int barY = 10; // Top of screen with padding

        // Render bar background with configured transparency
        int barColor = 0x808080; // Gray color
        // Bar alpha is the animated alpha times the configured bar transparency. Example: 1.0 *
        // 0.5 * 255 = 127.
        int barAlphaInt = (int)(barAlpha * compassBarTransparency * 255);
        barColor = (barAlphaInt << 24) | (barColor & 0x00FFFFFF);
        drawContext.method_25294(barX, barY, barX + barWidth, barY + barHeight, barColor);

        // Find closest point (for highlighting)
        CompassPointData closestPoint = null;
        double minAngle = Double.MAX_VALUE;
        for (CompassPointData data : compassPoints) {
            if (Math.abs(data.angle) < minAngle) {
                minAngle = Math.abs(data.angle);
                closestPoint = data;
            }
        }

        // Render compass points
        class_4587 matrixStack = drawContext.method_51448();
        for (CompassPointData data : compassPoints) {
            // Skip closest point (rendered separately)
            if (data == closestPoint) {
                continue;
            }

            Point point = data.point;
            double angle = data.angle;
            float alpha = data.alpha;

            // Skip almost invisible points
            if (alpha < 0.01f) {
                continue;
            }

            // Convert angle to screen position
            float position = (float)(((FOV_THRESHOLD - angle) / (2 * FOV_THRESHOLD)) * barWidth);
            // Fading points outside the field of view have angles past the threshold; the clamp
            // holds them at the bar ends.
            position = class_3532.method_15363(position, 0, barWidth);

            // Get icon
            String iconToRender = point.icon().equals("default") ? "\u2666" : point.icon();
            float iconScaleAdjusted = 1.5f;
            float rawIconWidth = client.field_1772.method_1727(iconToRender);
            float scaledWidth = rawIconWidth * iconScaleAdjusted;

            // Calculate icon position
            int iconX = barX + (int)position;
            iconX = class_3532.method_15340(iconX, barX, barX + barWidth);

            // Get point color with calculated alpha
            int color = point.color();
            int red = (color >> 16) & 0xFF;
            int green = (color >> 8) & 0xFF;
            int blue = color & 0xFF;
            int alphaInt = (int)(alpha * barAlpha * compassPointsTransparency * 255);
            int argbColor = (alphaInt << 24) | (red << 16) | (green << 8) | blue;

            // Calculate Y position for icon to be vertically centered
            int iconY = barY + (barHeight - (int)(6 * iconScaleAdjusted)) / 2 - 1;

            // Render icon
            if (alphaInt > 5) {
                matrixStack.method_22903();

                float iconHeight = 8;
                float scaledHeight = iconHeight * iconScaleAdjusted;

                int adjustedIconX = iconX + (int)((rawIconWidth - scaledWidth) / 2);
                int adjustedIconY = iconY + (int)((iconHeight - scaledHeight) / 2);

                // Translate, scale, then translate back: this scales the icon about its own
                // drawing origin, so the drawn coordinates stay in screen units.
                matrixStack.method_46416(adjustedIconX, adjustedIconY, 0);
                matrixStack.method_22905(iconScaleAdjusted, iconScaleAdjusted, 1.0f);
                matrixStack.method_46416(-adjustedIconX, -adjustedIconY, 0);

                drawContext.method_51433(
                        client.field_1772,
                        iconToRender,
                        adjustedIconX,
                        adjustedIconY,
                        argbColor,
                        false
                );
                matrixStack.method_22909();
            }
        }

        // Render closest point separately (larger and with name)
        if (closestPoint != null) {
            Point point = closestPoint.point;
            double angle = closestPoint.angle;
            float alpha = closestPoint.alpha;

            // Skip almost invisible points
            if (alpha < 0.01f) {
                // This return ends the method, which is only correct while the closest point is
                // the last thing drawn.
                return;
            }

            // Convert angle to screen position
            float position = (float)(((FOV_THRESHOLD - angle) / (2 * FOV_THRESHOLD)) * barWidth);
            position = class_3532.method_15363(position, 0, barWidth);

            // Get icon (larger scale)
            String iconToRender = point.icon().equals("default") ? "\u2666" : point.icon();
            // The closest point's icon is drawn at scale 2.0, instead of 1.5 for the others.
            float iconScaleAdjusted = 2.0f;
            float rawIconWidth = client.field_1772.method_1727(iconToRender);
            float scaledWidth = rawIconWidth * iconScaleAdjusted;

            // Calculate icon position
            int iconX = barX + (int)position;
            iconX = class_3532.method_15340(iconX, barX, barX + barWidth);

            // Get point color with calculated alpha
            int color = point.color();
            int red = (color >> 16) & 0xFF;
            int green = (color >> 8) & 0xFF;
            int blue = color & 0xFF;
            int alphaInt = (int)(alpha * barAlpha * compassPointsTransparency * 255);
            int argbColor = (alphaInt << 24) | (red << 16) | (green << 8) | blue;

            // Calculate Y position for icon
            int iconY = barY + (barHeight - (int)(6 * iconScaleAdjusted)) / 2 - 1;
            // Stays 0 when the icon is too faint to draw; the text below is guarded by the same
            // alphaInt test, so it never uses this default.
            int adjustedIconX = 0;

            // Render icon
            if (alphaInt > 5) {
                matrixStack.method_22903();

                float iconHeight = 8;
                float scaledHeight = iconHeight * iconScaleAdjusted;

                adjustedIconX = iconX + (int)((rawIconWidth - scaledWidth) / 2);
                int adjustedIconY = iconY + (int)((iconHeight - scaledHeight) / 2);

                matrixStack.method_46416(adjustedIconX, adjustedIconY, 0);
                matrixStack.method_22905(iconScaleAdjusted, iconScaleAdjusted, 1.0f);
                matrixStack.method_46416(-adjustedIconX, -adjustedIconY, 0);

                drawContext.method_51433(
                        client.field_1772,
                        iconToRender,
                        adjustedIconX,
                        adjustedIconY,
                        argbColor,
                        false
                );
                matrixStack.method_22909();
            }

            // Render point name and distance
            if (alphaInt > 5) {
                String pointName = point.name();
                int textWidth = client.field_1772.method_1727(pointName);
                // Name and distance are centred on the scaled icon's centre.
                int iconCenterX = adjustedIconX + (int)(scaledWidth / 2);
                int textX = iconCenterX - textWidth / 2;
                int textY = barY + barHeight + 4;

                // Calculate distances
                double dx = point.x() + 0.5 - cameraPos.field_1352;
                double dy = point.y() + 0.5 - cameraPos.field_1351;
                double dz = point.z() + 0.5 - cameraPos.field_1350;
                double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
                double horizontalDistance = Math.sqrt(dx * dx + dz * dz);

                // Determine what to display as distance
                String distanceString;
                int roundedDistance = (int) Math.floor(distance);
                String blocksTranslation = class_2561.method_43471("screen.graphcommands.blocks").getString();

                // If we're close horizontally but far vertically, use arrow notation
                if (horizontalDistance <= 5.0 && Math.abs(dy) > 4.0) {
                    int heightDifference = (int) Math.floor(Math.abs(dy));
                    // dy is the target's height minus the camera's, so a positive value means the
                    // point is above.
                    String arrow = dy > 0 ? "↑" : "↓";
                    distanceString = "(" + arrow + heightDifference + " " + blocksTranslation.charAt(0) + ")";
                } else {
                    distanceString = "(" + roundedDistance + " " + blocksTranslation + ")";
                }

                // Create text with outline
                if (textOutlineEnabled) {
                    int outlineColor = (alphaInt << 24) | 0x000000; // Black outline
                    
                    // Draw outline (text in 4 directions)
                    drawContext.method_51433(client.field_1772, pointName, textX - 1, textY, outlineColor, false);
                    drawContext.method_51433(client.field_1772, pointName, textX + 1, textY, outlineColor, false);
                    drawContext.method_51433(client.field_1772, pointName, textX, textY - 1, outlineColor, false);
                    drawContext.method_51433(client.field_1772, pointName, textX, textY + 1, outlineColor, false);
                }
                
                // Render main text
                drawContext.method_51433(client.field_1772, pointName, textX, textY, argbColor, false);

                // Render distance with scale
                float distanceScale = 0.75f;
                int distanceWidth = client.field_1772.method_1727(distanceString);
                // Centring uses the width after the 0.75 scale. Example: 40 pixels of text gives
                // 30 and is offset by 15.
                int scaledDistanceWidth = (int)(distanceWidth * distanceScale);
                int distanceX = iconCenterX - scaledDistanceWidth / 2;
                int distanceY = textY + 10;

                matrixStack.method_22903();
                // Scales about (distanceX, distanceY), so the text below can be drawn at unscaled
                // screen coordinates.
                matrixStack.method_46416(distanceX, distanceY, 0);
                matrixStack.method_22905(distanceScale, distanceScale, 1.0f);
                matrixStack.method_46416(-distanceX, -distanceY, 0);

                // Distance text with outline
                if (textOutlineEnabled) {
                    int outlineColor = (alphaInt << 24) | 0x000000;
                    
                    drawContext.method_51433(client.field_1772, distanceString, distanceX - 1, distanceY, outlineColor, false);
                    drawContext.method_51433(client.field_1772, distanceString, distanceX + 1, distanceY, outlineColor, false);
                    drawContext.method_51433(client.field_1772, distanceString, distanceX, distanceY - 1, outlineColor, false);
                    drawContext.method_51433(client.field_1772, distanceString, distanceX, distanceY + 1, outlineColor, false);
                }
                
                drawContext.method_51433(client.field_1772, distanceString, distanceX, distanceY, argbColor, false);

                matrixStack.method_22909();
            }
        }
    }

    /**
     * Projects a 3D world position to 2D screen coordinates.
     * 
     * @param dx X offset from camera
     * @param dy Y offset from camera
     * @param dz Z offset from camera
     * @param client Minecraft client instance
     * @param cameraPos Camera position
     * @return vector containing screen coordinates and alpha factor, or null if point is behind camera
     */
    private static class_243 projectToScreen(double dx, double dy, double dz, class_310 client, class_243 cameraPos) {
        // Calculate dynamic FOV
        float dynamicFov = ((GameRendererAccessor)client.field_1773).invokeGetFov(
                client.field_1773.method_19418(),
                client.method_61966().method_60637(false),
                true
        );

        // Build projection matrix for the current FOV
        Matrix4f projectionMatrix = client.field_1773.method_22973(dynamicFov);
        Matrix4f modelViewMatrix = new Matrix4f().identity();

        // Compute world rotation from camera
        Quaternionf rotation = client.field_1773.method_19418().method_23767();

        // Create view matrix
        Vector3f forward = new Vector3f(0, 0, -1).rotate(rotation);
        Vector3f eye = new Vector3f((float)cameraPos.field_1352, (float)cameraPos.field_1351, (float)cameraPos.field_1350);
        Vector3f target = new Vector3f(eye).add(forward);
        Vector3f up = new Vector3f(0, 1, 0).rotate(rotation);
        // The view matrix is built from the camera position, its forward vector and its rotated up
        // vector, in world space. The point is therefore transformed from absolute world
        // coordinates below.
        modelViewMatrix.lookAt(eye, target, up);

        // Transform point from world space to clip space
        Vector4f vec = new Vector4f(
                (float)(dx + cameraPos.field_1352),
                (float)(dy + cameraPos.field_1351),
                (float)(dz + cameraPos.field_1350),
                1.0f
        );
        modelViewMatrix.transform(vec);
        projectionMatrix.transform(vec);

        // Extract coordinates after projection
        float x = vec.x();
        float y = vec.y();
        float z = vec.z();
        float w = vec.w();

        // Ignore objects behind the camera
        if (w <= 0.0f) {
            return null;
        }

        // Divide to obtain screen coordinates
        x /= w;
        y /= w;
        z /= w;

        // Get screen dimensions
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();

        // Simply convert normalized coordinates to screen space
        double screenX = (x + 1.0) * screenWidth / 2.0;
        double screenY = (1.0 - y) * screenHeight / 2.0;
        // Alpha considering Z-depth
        double alphaFactor = class_3532.method_15350(1.0 - (z - 0.5) / 10.0, 0.1, 1.0);

        // Return the values, z = alpha
        return new class_243(screenX, screenY, alphaFactor);
    }

    /**
     * Called when changing worlds or dimensions.
     * Loads points for the new dimension and clears caches.
     * 
     * @param client Minecraft client instance
     */
    public static void onWorldChange(class_310 client) {
        if (client.field_1687 == null) return;

        class_5321<class_1937> dimension = client.field_1687.method_27983();
        String serverId = getServerId(client);

        // Load settings and points
        loadSettings();
        // Settings are reloaded on every world or dimension change, before the points are loaded.
        loadPointsFromFile(dimension, serverId);

        // Clear caches
        renderCache.clear();
        compassPoints.clear();
    }

    /**
     * Gets the unique identifier for the current server connection.
     * 
     * @param client Minecraft client instance
     * @return Server identifier string
     */
    public static String getServerId(class_310 client) {
        // Get client network handler
        class_634 networkHandler = client.method_1562();
        if (networkHandler == null) {
            // Without a network handler, an integrated server uses its own value from method_1576;
            // otherwise the constant "singleplayer" is used. Points saved under one id do not show
            // under another.
            if (client.method_1496() && client.method_1576() != null) {
                return client.method_1576().method_27728().method_150();
            }
            return "singleplayer";
        }

        // Get server info for current session
        class_642 serverInfo = networkHandler.method_45734();
        if (serverInfo == null) {
            if (client.method_1496() && client.method_1576() != null) {
                return client.method_1576().method_27728().method_150();
            }
            return "singleplayer";
        }

        // Use the server address as identifier
        if (serverInfo.field_3761 != null) {
            // Colons are replaced so that a host:port address can be used inside a file name.
            return serverInfo.field_3761.replace(":", "_");
        }

        return "singleplayer";
    }

    /**
     * Loads waypoints from file for specified dimension and server.
     * 
     * @param dimension The dimension to load points for
     * @param serverId The server identifier
     */
    public static void loadPointsFromFile(class_5321<class_1937> dimension, String serverId) {
        // Temporary class for JSON deserialization
        record TempPoint(
            double x, double y, double z,
            int color, String name, float transparency,
            String serverId, boolean visible, String icon
        ) {}

        try {
            Path configDir = Paths.get("config", "graph_waypoints");
            String dimensionName = dimension.method_29177().method_12832();
            // The file name combines the server id and the dimension path, so each server and
            // dimension pair has its own file.
            String fileName = serverId + "_" + dimensionName + ".json";
            Path filePath = configDir.resolve(fileName);

            // A missing file leaves any points already held for this dimension unchanged.
            if (!Files.exists(filePath)) {
                return;
            }

            Gson gson = new GsonBuilder().create();
            try (Reader reader = new FileReader(filePath.toFile())) {
                List<TempPoint> loadedPoints = gson.fromJson(reader, new TypeToken<List<TempPoint>>() {}.getType());

                // An empty or null list also leaves the held points unchanged, so a file
                // containing [] does not clear them.
                if (loadedPoints != null && !loadedPoints.isEmpty()) {
                    List<Point> convertedPoints = new ArrayList<>();
                    for (TempPoint tempPoint : loadedPoints) {
                        // Check serverId for additional verification
                        if (tempPoint.serverId() != null && tempPoint.serverId().equals(serverId)) {
                            // Convert coordinates to integers
                            int x = (int) Math.floor(tempPoint.x());
                            int y = (int) Math.floor(tempPoint.y());
                            int z = (int) Math.floor(tempPoint.z());

                            // The Point compact constructor sets visible to true and turns a null
                            // icon into "default", whatever the file holds.
                            convertedPoints.add(new Point(
                                x, y, z,
                                tempPoint.color(),
                                tempPoint.name(),
                                tempPoint.transparency(),
                                tempPoint.serverId(),
                                tempPoint.visible(),
                                tempPoint.icon()
                            ));
                        }
                    }
                    // Replaces the whole list for the dimension, so the in-memory points are
                    // exactly the matching entries in the file.
                    pointsByDimension.put(dimension, convertedPoints);
                }
            }
        } catch (JsonSyntaxException e) {
            System.err.println("Ошибка в формате JSON: " + e.getMessage());
        } catch (IOException e) {
            System.err.println("Ошибка при загрузке меток: " + e.getMessage());
        }
    }

    /**
     * Saves waypoints to file for specified dimension and server.
     * 
     * @param dimension The dimension to save points for
     * @param serverId The server identifier
     */
    public static void savePointsToFile(class_5321<class_1937> dimension, String serverId) {
        try {
            Path configDir = Paths.get("config", "graph_waypoints");
            if (!Files.exists(configDir)) {
                Files.createDirectories(configDir);
            }

            String dimensionName = dimension.method_29177().method_12832();
            String fileName = serverId + "_" + dimensionName + ".json";
            Path filePath = configDir.resolve(fileName);

            Gson gson = new GsonBuilder().setPrettyPrinting().create();

            // Saving a dimension with no points writes an empty list, which overwrites an existing
            // file.
            List<Point> points = pointsByDimension.getOrDefault(dimension, new ArrayList<>());
            try (Writer writer = new FileWriter(filePath.toFile())) {
                gson.toJson(points, writer);
            }

            // Clear cache for removed points
            renderCache.keySet().removeIf(point -> !points.contains(point));
        } catch (IOException e) {
            System.err.println("Ошибка при сохранении меток: " + e.getMessage());
        }
    }

    /**
     * Resets settings to default values.
     */
    private static void initializeSettings() {
        globalTransparency = 1.0f;
        textScale = 0.8f;
        iconScale = 0.66f;
        pointsEnabled = true;
        compassModeEnabled = false;
        textOutlineEnabled = true;

        // Initialize compass mode settings
        compassAnimationDuration = 150.0f;
        compassBarTransparency = 0.5f;
        compassPointsTransparency = 0.9f;
        compassBarHeight = 3.0f;

        // Initialize fading settings
        farFadeDistance = 0.0f;
        nearFadeDistance = 10.0f;

        // Save default settings
        saveSettings();
    }
    
    /**
     * Current settings version for compatibility checking.
     */
    private static final int CURRENT_SETTINGS_VERSION = 3;

    /**
     * Loads settings from file.
     * Default values are set first. If the version is outdated, parameters present
     * in the file are loaded individually and the settings are saved in the new format
     * with the current version; otherwise the whole settings record is read.
     */
    public static void loadSettings() {
        // Temporary class for parsing settings with version
        record Settings(
                int settings_ver,
                float globalTransparency,
                float textScale,
                float iconScale,
                boolean pointsEnabled,
                boolean compassModeEnabled,
                boolean textOutlineEnabled,
                float compassAnimationDuration,
                float compassBarTransparency,
                float compassPointsTransparency,
                float compassBarHeight,
                float farFadeDistance,
                float nearFadeDistance
        ) {}
        
        try {
            Path configDir = Paths.get("config", "graph_waypoints");
            Path filePath = configDir.resolve("settings.json");
            
            // A first run creates the directory and writes a default settings file.
            if (!Files.exists(filePath)) {
                ensureConfigDirectoryExists();
                initializeSettings();
                return;
            }
            
            Gson gson = new GsonBuilder().create();
            try (Reader reader = new FileReader(filePath.toFile())) {
                // Read as a generic map first, so the version and single keys can be checked
                // before the record is bound.
                Map<String, Object> settingsMap = gson.fromJson(reader, new TypeToken<Map<String, Object>>() {}.getType());
                
                if (settingsMap == null) {
                    initializeSettings();
                    return;
                }

                // Extract settings version or assume version 0 (outdated)
                int settingsVersion = 0;
                if (settingsMap.containsKey("settings_ver")) {
                    try {
                        Object versionObj = settingsMap.get("settings_ver");
                        // Gson reads JSON numbers in an Object map as Double, so the Number branch
                        // is the usual path. A string is parsed, and an unparseable one counts as
                        // version 0.
                        if (versionObj instanceof Number) {
                            settingsVersion = ((Number)versionObj).intValue();
                        } else {
                            settingsVersion = Integer.parseInt(versionObj.toString());
                        }
                    } catch (NumberFormatException e) {
                        System.err.println("Некорректное значение settings_ver: " + e.getMessage());
                        settingsVersion = 0;
                    }
                }
                
                // Set default values first
                globalTransparency = 1.0f;
                textScale = 0.8f;
                iconScale = 0.66f;
                pointsEnabled = true;
                compassModeEnabled = false;
                textOutlineEnabled = true;

                compassAnimationDuration = 150.0f;
                compassBarTransparency = 0.5f;
                compassPointsTransparency = 0.9f;
                compassBarHeight = 3.0f;

                farFadeDistance = 0.0f;
                nearFadeDistance = 10.0f;

                // If version is outdated, load specific parameters from file
                if (settingsVersion < CURRENT_SETTINGS_VERSION) {
                    if (settingsMap.containsKey("globalTransparency")) {
                        try {
                            float value = ((Number)settingsMap.get("globalTransparency")).floatValue();
                            globalTransparency = class_3532.method_15363(value, 0.0f, 1.0f);
                        } catch (Exception e) {
                            System.err.println("Некорректное значение globalTransparency: " + e.getMessage());
                        }
                    }

                    if (settingsMap.containsKey("textScale")) {
                        try {
                            float value = ((Number)settingsMap.get("textScale")).floatValue();
                            textScale = class_3532.method_15363(value, 0.5f, 1.0f);
                        } catch (Exception e) {
                            System.err.println("Некорректное значение textScale: " + e.getMessage());
                        }
                    }
                    
                    if (settingsMap.containsKey("iconScale")) {
                        try {
                            float value = ((Number)settingsMap.get("iconScale")).floatValue();
                            iconScale = class_3532.method_15363(value, 0.5f, 1.0f);
                        } catch (Exception e) {
                            System.err.println("Некорректное значение iconScale: " + e.getMessage());
                        }
                    }

                    if (settingsMap.containsKey("pointsEnabled")) {
                        try {
                            pointsEnabled = (Boolean)settingsMap.get("pointsEnabled");
                        } catch (Exception e) {
                            System.err.println("Некорректное значение pointsEnabled: " + e.getMessage());
                        }
                    }
                    
                    if (settingsMap.containsKey("compassModeEnabled")) {
                        try {
                            compassModeEnabled = (Boolean)settingsMap.get("compassModeEnabled");
                        } catch (Exception e) {
                            System.err.println("Некорректное значение compassModeEnabled: " + e.getMessage());
                        }
                    }
                    
                    if (settingsMap.containsKey("textOutlineEnabled")) {
                        try {
                            textOutlineEnabled = (Boolean)settingsMap.get("textOutlineEnabled");
                        } catch (Exception e) {
                            System.err.println("Некорректное значение textOutlineEnabled: " + e.getMessage());
                        }
                    }
                    
                    // Load compass mode settings if available
                    if (settingsMap.containsKey("compassAnimationDuration")) {
                        try {
                            float value = ((Number)settingsMap.get("compassAnimationDuration")).floatValue();
                            compassAnimationDuration = class_3532.method_15363(value, 50.0f, 500.0f);
                        } catch (Exception e) {
                            System.err.println("Некорректное значение compassAnimationDuration: " + e.getMessage());
                        }
                    }
                    
                    if (settingsMap.containsKey("compassBarTransparency")) {
                        try {
                            float value = ((Number)settingsMap.get("compassBarTransparency")).floatValue();
                            compassBarTransparency = class_3532.method_15363(value, 0.5f, 1.0f);
                        } catch (Exception e) {
                            System.err.println("Некорректное значение compassBarTransparency: " + e.getMessage());
                        }
                    }
                    
                    if (settingsMap.containsKey("compassPointsTransparency")) {
                        try {
                            float value = ((Number)settingsMap.get("compassPointsTransparency")).floatValue();
                            compassPointsTransparency = class_3532.method_15363(value, 0.5f, 1.0f);
                        } catch (Exception e) {
                            System.err.println("Некорректное значение compassPointsTransparency: " + e.getMessage());
                        }
                    }

                    if (settingsMap.containsKey("compassBarHeight")) {
                        try {
                            float value = ((Number)settingsMap.get("compassBarHeight")).floatValue();
                            compassBarHeight = class_3532.method_15363(value, 2.0f, 5.0f);
                        } catch (Exception e) {
                            System.err.println("Некорректное значение compassBarHeight: " + e.getMessage());
                        }
                    }
                    
                    // Load fading settings if available
                    if (settingsMap.containsKey("farFadeDistance")) {
                        try {
                            float value = ((Number)settingsMap.get("farFadeDistance")).floatValue();
                            farFadeDistance = class_3532.method_15363(value, 0.0f, 1000.0f);
                        } catch (Exception e) {
                            System.err.println("Некорректное значение farFadeDistance: " + e.getMessage());
                        }
                    }

                    if (settingsMap.containsKey("nearFadeDistance")) {
                        try {
                            float value = ((Number)settingsMap.get("nearFadeDistance")).floatValue();
                            nearFadeDistance = class_3532.method_15363(value, 1.0f, 50.0f);
                        } catch (Exception e) {
                            System.err.println("Некорректное значение nearFadeDistance: " + e.getMessage());
                        }
                    }
                    
                    // Save settings in a new format with current version
                    saveSettings();
                } else {
                    // Version is current, use standard loading method
                    Settings settings = gson.fromJson(gson.toJson(settingsMap), Settings.class);
                    
                    if (settings != null) {
                        globalTransparency = class_3532.method_15363(settings.globalTransparency(), 0.0f, 1.0f);
                        textScale = class_3532.method_15363(settings.textScale(), 0.5f, 1.0f);
                        iconScale = class_3532.method_15363(settings.iconScale(), 0.5f, 1.0f);
                        pointsEnabled = settings.pointsEnabled();
                        compassModeEnabled = settings.compassModeEnabled();
                        textOutlineEnabled = settings.textOutlineEnabled();
                        
                        compassAnimationDuration = class_3532.method_15363(settings.compassAnimationDuration(), 50.0f, 500.0f);
                        compassBarTransparency = class_3532.method_15363(settings.compassBarTransparency(), 0.5f, 1.0f);
                        compassPointsTransparency = class_3532.method_15363(settings.compassPointsTransparency(), 0.5f, 1.0f);
                        compassBarHeight = class_3532.method_15363(settings.compassBarHeight(), 2.0f, 5.0f);
                        
                        farFadeDistance = class_3532.method_15363(settings.farFadeDistance(), 0.0f, 1000.0f);
                        nearFadeDistance = class_3532.method_15363(settings.nearFadeDistance(), 1.0f, 50.0f);
                    }
                }
            }
            // Cleared after any successful load, so the new scales and fades apply on the next
            // frame.
            renderCache.clear();
        } catch (JsonSyntaxException e) {
            System.err.println("Ошибка в формате JSON настроек: " + e.getMessage());
            // A malformed file is replaced by defaults, which also overwrites it on disk.
            initializeSettings();
        } catch (IOException e) {
            System.err.println("Ошибка при загрузке настроек: " + e.getMessage());
            initializeSettings();
        }
    }

    /**
     * Saves current settings to file.
     */
    public static void saveSettings() {
        try {
            Path configDir = Paths.get("config", "graph_waypoints");
            if (!Files.exists(configDir)) {
                Files.createDirectories(configDir);
            }

            Path filePath = configDir.resolve("settings.json");

            Gson gson = new GsonBuilder().setPrettyPrinting().create();

            // Use Settings record to include version
            record Settings(
                    int settings_ver,
                    float globalTransparency,
                    float textScale,
                    float iconScale,
                    boolean pointsEnabled,
                    boolean compassModeEnabled,
                    boolean textOutlineEnabled,

                    // Compass mode settings
                    float compassAnimationDuration,
                    float compassBarTransparency,
                    float compassPointsTransparency,
                    float compassBarHeight,
                    
                    // Fading effect settings
                    float farFadeDistance,
                    float nearFadeDistance
            ) {}

            Settings settings = new Settings(
                CURRENT_SETTINGS_VERSION,
                globalTransparency,
                textScale,
                iconScale,
                pointsEnabled,
                compassModeEnabled,
                textOutlineEnabled,
                compassAnimationDuration,
                compassBarTransparency,
                compassPointsTransparency,
                compassBarHeight,
                farFadeDistance,
                nearFadeDistance
            );

            try (Writer writer = new FileWriter(filePath.toFile())) {
                gson.toJson(settings, writer);
            }
        } catch (IOException e) {
            System.err.println("Ошибка при сохранении настроек: " + e.getMessage());
        }
    }

    /**
     * Gets waypoints for specified dimension.
     * 
     * @param dimension The dimension to get points for
     * @return List of waypoints
     */
    public static List<Point> getPointsForDimension(class_5321<class_1937> dimension) {
        // A dimension with no entry gets a new empty list that is not stored, so changes to it are
        // lost. Callers need setPointsForDimension to keep new points.
        return pointsByDimension.getOrDefault(dimension, new ArrayList<>());
    }

    /**
     * Sets waypoints for specified dimension.
     * 
     * @param dimension The dimension to set points for
     * @param points The points to set
     */
    public static void setPointsForDimension(class_5321<class_1937> dimension, List<Point> points) {
        // Stores the caller's list itself; later changes to that list show up in rendering and
        // saving.
        pointsByDimension.put(dimension, points);
    }

    /**
     * Ensures the configuration directory exists.
     */
    public static void ensureConfigDirectoryExists()  {
        try {
            Path configDir = Paths.get("config", "graph_waypoints");
            if (!Files.exists(configDir)) {
                Files.createDirectories(configDir);
            }
        } catch (IOException e) {
            System.err.println("Ошибка при создании папки config/graph_waypoints: " + e.getMessage());
        }
    }

    /**
     * Gets the global transparency setting.
     * 
     * @return Global transparency value (0.0-1.0)
     */
    public static float getGlobalTransparency() {
        return globalTransparency;
    }

    /**
     * Sets the global transparency setting.
     * 
     * @param transparency New transparency value (0.0-1.0)
     */
    public static void setGlobalTransparency(float transparency) {
        // Setters store the value as given, with no clamping; the ranges are only enforced when
        // loading.
        globalTransparency = transparency;
        // Each setter writes the settings file at once.
        saveSettings();
        renderCache.clear();
    }

    /**
     * Gets the text scale setting.
     * 
     * @return Text scale value (0.5-1.0)
     */
    public static float getTextScale() {
        return textScale;
    }
    
    /**
     * Sets the text scale setting.
     * 
     * @param scale New text scale value (0.5-1.0)
     */
    public static void setTextScale(float scale) {
        textScale = scale;
        saveSettings();
        renderCache.clear();
    }

    /**
     * Gets the icon scale setting.
     * 
     * @return Icon scale value (0.5-1.0)
     */
    public static float getIconScale() {
        return iconScale;
    }
    
    /**
     * Sets the icon scale setting.
     * 
     * @param scale New icon scale value (0.5-1.0)
     */
    public static void setIconScale(float scale) {
        iconScale = scale;
        saveSettings();
        renderCache.clear();
    }

    /**
     * Sets whether waypoints are enabled.
     * 
     * @param enabled Whether waypoints should be enabled
     */
    public static void setPointsEnabled(boolean enabled) {
        pointsEnabled = enabled;
        // Unlike the other setters, this does not clear the render cache.
        saveSettings();
    }
    
    /**
     * Sets whether compass mode is enabled.
     * 
     * @param enabled Whether compass mode should be enabled
     */
    public static void setCompassModeEnabled(boolean enabled) {
        compassModeEnabled = enabled;
        saveSettings();
        renderCache.clear();
    }
    
    /**
     * Checks if compass mode is enabled.
     * 
     * @return Whether compass mode is enabled
     */
    public static boolean isCompassModeEnabled() {
        return compassModeEnabled;
    }
    
    /**
     * Checks if text outline is enabled.
     * 
     * @return Whether text outline is enabled
     */
    public static boolean isTextOutlineEnabled() {
        return textOutlineEnabled;
    }
    
    /**
     * Sets whether text outline is enabled.
     * 
     * @param enabled Whether text outline should be enabled
     */
    public static void setTextOutlineEnabled(boolean enabled) {
        textOutlineEnabled = enabled;
        saveSettings();
        renderCache.clear();
    }
    
    /**
     * Gets the compass animation duration.
     * 
     * @return Animation duration in milliseconds
     */
    public static float getCompassAnimationDuration() {
        return compassAnimationDuration;
    }
    
    /**
     * Sets the compass animation duration.
     * 
     * @param duration New animation duration in milliseconds
     */
    public static void setCompassAnimationDuration(float duration) {
        compassAnimationDuration = duration;
        saveSettings();
        renderCache.clear();
    }
    
    /**
     * Gets the compass bar transparency.
     * 
     * @return Transparency value (0.0-1.0)
     */
    public static float getCompassBarTransparency() {
        return compassBarTransparency;
    }
    
    /**
     * Sets the compass bar transparency.
     * 
     * @param transparency New transparency value (0.0-1.0)
     */
    public static void setCompassBarTransparency(float transparency) {
        compassBarTransparency = transparency;
        saveSettings();
        renderCache.clear();
    }
    
    /**
     * Gets the compass points transparency.
     * 
     * @return Transparency value (0.0-1.0)
     */
    public static float getCompassPointsTransparency() {
        return compassPointsTransparency;
    }
    
    /**
     * Sets the compass points transparency.
     * 
     * @param transparency New transparency value (0.0-1.0)
     */
    public static void setCompassPointsTransparency(float transparency) {
        compassPointsTransparency = transparency;
        saveSettings();
        renderCache.clear();
    }
    
    /**
     * Gets the compass bar height.
     * 
     * @return Bar height in pixels
     */
    public static float getCompassBarHeight() {
        return compassBarHeight;
    }
    
    /**
     * Sets the compass bar height.
     * 
     * @param height New bar height in pixels
     */
    public static void setCompassBarHeight(float height) {
        compassBarHeight = height;
        saveSettings();
        renderCache.clear();
    }

    /**
     * Gets the distance at which waypoints begin to fade out.
     * 
     * @return Far-fade distance in blocks
     */
    public static float getFarFadeDistance() {
        return farFadeDistance;
    }
    
    /**
     * Sets the distance at which waypoints begin to fade out.
     * 
     * @param distance New far-fade distance in blocks
     */
    public static void setFarFadeDistance(float distance) {
        farFadeDistance = distance;
        saveSettings();
        renderCache.clear();
    }

    /**
     * Gets the distance at which waypoints begin to fade in.
     * 
     * @return Near-fade distance in blocks
     */
    public static float getNearFadeDistance() {
        return nearFadeDistance;
    }
    
    /**
     * Sets the distance at which waypoints begin to fade in.
     * 
     * @param distance New near-fade distance in blocks
     */
    public static void setNearFadeDistance(float distance) {
        nearFadeDistance = distance;
        saveSettings();
        renderCache.clear();
    }
    

    /**
     * Gets the current settings version.
     * 
     * @return Current settings version
     */
    public static int getCurrentSettingsVersion() {
        return CURRENT_SETTINGS_VERSION;
    }
}
