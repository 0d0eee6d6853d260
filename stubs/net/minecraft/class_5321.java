package net.minecraft;

import java.util.Objects;

/** Stand-in for the game's RegistryKey: equal when their identifiers are. */
public final class class_5321<T> {
    /**
     * No registry, unlike the game's keys.
     */
    private final class_2960 value;

    public class_5321(class_2960 value) {
        this.value = value;
    }

    /** getValue: the identifier. */
    public class_2960 method_29177() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_5321<?> key && key.value.equals(value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }
}
