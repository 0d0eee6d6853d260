package net.fabricmc.api;

/** Stand-in for the Fabric loader's side marker. */
public enum EnvType {
    /**
     * Fabric also has SERVER.
     */
    CLIENT
}
