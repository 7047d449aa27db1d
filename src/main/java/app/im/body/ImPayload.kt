package app.im.body

/** Error of an IM send or room call, as the SDK's callback reports it: code, message and time. */
data class ImPayload(val code: Long, val message: String?, val time: Long)
