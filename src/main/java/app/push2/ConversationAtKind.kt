package app.push2

/** At-kind of a push conversation. Sent over the Pigeon channels as [code]. */
enum class ConversationAtKind(val code: Int) {
    NONE(0),
    AT_ME(1),
    AT_ALL(2);
}
