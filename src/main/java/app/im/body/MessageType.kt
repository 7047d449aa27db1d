package app.im.body

/** Type of an IM message body. Sent over the Pigeon channels as [code]. */
enum class MessageType(val code: Int) {
    RAW(0),
    TEXT(1),
    IMAGE(2),
    AUDIO(3),
    VIDEO(4),
    CUSTOM(5),
    LOCATION(6),
    FILE(7);
}
