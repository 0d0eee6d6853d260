package net.fabricmc.api;

/** Stand-in for the Fabric loader's common entry point; the launcher calls it at start. */
public interface ModInitializer {
    void onInitialize();
}
