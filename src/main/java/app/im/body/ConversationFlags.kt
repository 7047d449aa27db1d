package app.im.body

/** Flag filter of a conversation list. Sent over the Pigeon channels as [code]. */
enum class ConversationFlags(val code: Int) {
    ALL(0),
    STICKY(1),
    IGNORE_ALERT(2);
}
