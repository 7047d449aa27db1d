package app.im.body

/** Delivery status of an IM message. Sent over the Pigeon channels as [code]. */
enum class MessageStatus(val code: Int) {
    DEFAULT(0),
    SENDING(1),
    SENT(2),
    SEND_FAILED(3),
    RECALLED(4),
    READ(5);

    val raw: Int get() = code
}
