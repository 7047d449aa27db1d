package prisatra

/** An error answered by the Dart side of the goto API, with its code, message and details. */
class FlutterError(val code: String, override val message: String? = null, val details: Any? = null) : Throwable()
