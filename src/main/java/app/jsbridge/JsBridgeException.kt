package app.jsbridge

/** A bridge call that the page may not make. */
class JsBridgeException(message: String) : Exception(message)
