package adcallback;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners registered with the auto-tracker while a visual tracking session runs.
 */
public final class ListenerRegistry {
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
}
