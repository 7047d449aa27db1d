package errors

/** Thrown when a file holds no APK signing block to read. */
class IoCloseException(message: String) : Exception(message)
