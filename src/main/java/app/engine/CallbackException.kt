package app.engine

/** Wraps what a subscriber's callback threw. */
class CallbackException(cause: Throwable) : RuntimeException(cause)
