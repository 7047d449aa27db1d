package registry

import core.ListenerHolder

/** Gives access to the enhance JS SDK's listeners. */
class ListenerRegistry {
    /** Makes the listener list before listeners are added to it. */
    fun ensureReady() {
        ListenerHolder.lazyListeners.value
    }

    companion object {
        @JvmStatic
        val instance = ListenerRegistry()
    }
}
