package net.fabricmc.api;

/** Stand-in for the Fabric loader's client entry point; the launcher calls it at start. */
public interface ClientModInitializer {
    void onInitializeClient();
}
