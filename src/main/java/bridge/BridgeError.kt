package bridge

/** An error sent back to Flutter with its code, message and debug details. */
class BridgeError(val code: String, override val message: String?, val debugMessage: Any?) : Throwable(message)
