package app.observable

/** Told when the source it watches becomes active or inactive. */
interface Observer {
    fun onActive()

    fun onInactive()
}
