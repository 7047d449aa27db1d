package app.im.body

/** Kind of an IM conversation. Sent over the Pigeon channels as [code]. */
enum class ConversationType(val code: Int) {
    NORMAL(0),
    STRANGER(1),
    SYSTEM(2);
}
