package core

import listeners.ListenerList

/** The enhance JS SDK's listener list, made on first use. */
object ListenerHolder {
    @JvmField
    val lazyListeners: Lazy<Any> = lazy { ListenerList() }
}
