/*
 * Holds listeners in a copy-on-write list and runs an action on each one, passing any Exception to
 * onError so later listeners still run.
 */
package app.events

import java.util.concurrent.CopyOnWriteArrayList

class ListenerBroadcaster {

    val listeners: CopyOnWriteArrayList<Any> = CopyOnWriteArrayList()

    fun <T : Any> forEachSafe(action: (T) -> Unit, onError: (Exception) -> Unit) {
        for (listener in listeners) {
            try {
                action(listener as T)
            } catch (error: Exception) {
                onError(error)
            }
        }
    }
}
