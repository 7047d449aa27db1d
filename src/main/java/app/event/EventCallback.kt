package app.event

/** Receives a global event's name and its result as JSON text. */
interface EventCallback {
    fun onResult(eventName: String?, result: String)
}
