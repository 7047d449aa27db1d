package exceptions

/** A setup was called with missing arguments or twice. */
class InitException(message: String) : RuntimeException(message)
