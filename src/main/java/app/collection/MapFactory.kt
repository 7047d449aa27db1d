package app.collection

/** Makes a new, empty map. */
interface MapFactory {
    fun createMap(): Any
}
