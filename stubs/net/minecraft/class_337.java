package net.minecraft;

import com.example.graphcommands.mixin.BossBarHudAccessor;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the game's BossBarHud. In the game the mixin BossBarHudAccessor is applied to this class at load
 * time; here the class implements the accessor itself.
 */
public class class_337 implements BossBarHudAccessor {
    /** The boss bars shown; the stand-in game adds and removes them. */
    public final Map<UUID, class_345> field_2060 = new LinkedHashMap<>();

    @Override
    public Map<UUID, class_345> getBossBars() {
        return field_2060;
    }
}
