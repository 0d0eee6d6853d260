package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Stand-in for Fabric API's event: listeners are kept in order and the invoker calls each of them.
 *
 * @param <T> the listener type
 */
public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    /**
     * @param invokerFactory builds the invoker from the live listener list
     */
    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(listeners);
    }

    /** Adds a listener. */
    public void register(T listener) {
        // Unlike Fabric, registering during a call throws here.
        listeners.add(listener);
    }

    /** The listener that calls every registered listener. */
    public T invoker() {
        return invoker;
    }
}
