package stream

/** The outcome of a load: the error, if it failed. */
class ResponseHolder(@JvmField val error: Throwable?)
