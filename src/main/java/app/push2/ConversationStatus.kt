package app.push2

/** Status of a push conversation. Sent over the Pigeon channels as [code]. */
enum class ConversationStatus(val code: Int) {
    NORMAL(0),
    MUTED(1),
    DELETED(2);
}
