package com.example.graphcommands.mixin;

import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes the game renderer's private field-of-view computation, so waypoints are projected with the same FOV
 * as the world.
 */
@Mixin(class_757.class)
public interface GameRendererAccessor {
    /**
     * Invokes the game renderer's FOV computation.
     *
     * @param camera The camera
     * @param tickDelta The tick delta
     * @param changingFov Whether FOV effects apply
     * @return The field of view in degrees
     */
    @Invoker("method_3196")
    float invokeGetFov(class_4184 camera, float tickDelta, boolean changingFov);
}
