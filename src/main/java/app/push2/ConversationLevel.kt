package app.push2

/** Priority level of a push conversation. Sent over the Pigeon channels as [code]. */
enum class ConversationLevel(val code: Int) {
    LOW(0),
    NORMAL(1),
    HIGH(2);
}
