package channel

/** A Pigeon channel error with its code, message and debug details. */
class ChannelError(val code: String, override val message: String?, val debugMessage: Any?) : Throwable(message)
