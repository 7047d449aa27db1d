/*
 * Shared static listener list; being copy-on-write, it can be iterated while other threads add or
 * remove listeners.
 */
package app.push.jobs;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ListenerRegistry {
    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
}
