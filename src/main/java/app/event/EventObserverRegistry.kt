package app.event

/** The fusion event observers by event name; the host dispatchEvent channel calls each with the event's args. */
object EventObserverRegistry {
    @JvmField
    val observers: MutableMap<String, MutableSet<(Map<*, *>?) -> Unit>> = HashMap()
}
