/*
 * Creates the shared listener list lazily, once, on the first call to getListeners.
 */
package app.boost.state;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {
    public volatile CopyOnWriteArrayList listeners;

    public final CopyOnWriteArrayList getListeners() {
        CopyOnWriteArrayList list = listeners;
        if (list == null) {
            synchronized (this) {
                // Re-read under the lock, because another thread may have stored a list after the
                // unlocked check.
                list = listeners;
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    listeners = list;
                }
            }
        }
        return list;
    }
}
