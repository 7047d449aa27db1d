/*
 * Holds one thread-safe, untyped map that the whole process shares through a static field.
 */
package app.push.core;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ConcurrentRegistry {
    public static final ConcurrentHashMap registry = new ConcurrentHashMap();
}
