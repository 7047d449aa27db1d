package app.im.body

/** Kind filter of a conversation list. Sent over the Pigeon channels as [code]. */
enum class ConversationKindEnum(val code: Int) {
    ALL(0),
    SINGLE(1),
    GROUP(2);
}
