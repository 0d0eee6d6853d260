package net.minecraft;

/** Stand-in for the game's Entity: feet position and look angles, set by the stand-in game. */
public class class_1297 {
    public double x;
    public double y;
    public double z;
    /** Degrees; 0 looks toward +Z, 90 toward -X. */
    public float yaw;
    /** Degrees; positive looks down. */
    public float pitch;

    /** getBlockPos: the block the feet are in. */
    public class_2338 method_24515() {
        return class_2338.method_49638(new class_243(x, y, z));
    }
}
