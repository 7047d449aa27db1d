package app.push2

/** Source of a push conversation. Sent over the Pigeon channels as [code]. */
enum class ConversationSource(val code: Int) {
    LOCAL(0),
    SERVER(1);
}
