package com.example.graphcommands.mixin;

import java.util.Map;
import java.util.UUID;

import net.minecraft.class_337;
import net.minecraft.class_345;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the boss bars of the boss bar HUD, so the compass bar can step aside while one shows.
 */
@Mixin(class_337.class)
public interface BossBarHudAccessor {
    /**
     * Gets the boss bars currently shown.
     *
     * @return the boss bars by their id
     */
    @Accessor("field_2060")
    Map<UUID, class_345> getBossBars();
}
