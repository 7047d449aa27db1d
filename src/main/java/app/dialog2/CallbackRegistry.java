package app.dialog2;

import java.util.HashMap;
import java.util.TreeSet;

/**
 * Held statically, so these collections are shared process-wide and entries stay until something
 * removes them.
 */
public abstract class CallbackRegistry {
    public final static HashMap pendingCallbacks = new HashMap<>();
    public final static TreeSet pendingKeys = new TreeSet<>();
}
