package listeners

/** Listeners of the enhance JS SDK. */
class ListenerList {
    val listeners: MutableList<Any> = java.util.concurrent.CopyOnWriteArrayList()
}
