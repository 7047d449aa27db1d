/*
 * Carries two maps as an UnbindEvent; the constructor stores its first argument in primary and its
 * second in secondary.
 */
package app.init.bridge;

import app.util2.UnbindEvent;

import java.util.Map;

public final class MapPair extends UnbindEvent {

    public final Map primary;
    public final Map secondary;

    public MapPair(Map secondary, Map primary) {
        this.primary = secondary;
        this.secondary = primary;
    }
}
