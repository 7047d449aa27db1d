package app.im.body

/** At-state of a conversation. Sent over the Pigeon channels as [code]. */
enum class AtType2(val code: Int) {
    NONE(0),
    AT_ME(1),
    AT_ALL(2);
}
