package app.message

/** Reads a stored value back as text; null when there is none. */
interface MessageCallback {
    fun read(): String?
}
