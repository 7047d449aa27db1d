/*
 * Clears a pooled List, and throws ClassCastException for any non-List instance.
 */
package app.pool;

import java.util.List;

public final class ListResetter implements Resetter {
    @Override
    public final void reset(final Object instance) {
        ((List) instance).clear();
    }
}
