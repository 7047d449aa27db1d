package app.status

/** Push-SDK task error codes. */
object ErrorCode {
    const val ERROR_NO_APPID = 8001002
}
