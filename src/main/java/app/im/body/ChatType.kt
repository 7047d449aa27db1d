package app.im.body

/** Chat type of an IM conversation or message. Sent over the Pigeon channels as [code]. */
enum class ChatType(val code: Int) {
    SINGLE(0),
    GROUP(1),
    ROOM(2);

    val raw: Int get() = code
    val value: Int get() = code
}
