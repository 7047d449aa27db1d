package app.im.body

/** Read status of a message. Sent over the Pigeon channels as [code]. */
enum class ReadStatus(val code: Int) {
    UNREAD(0),
    READ(1);
}
