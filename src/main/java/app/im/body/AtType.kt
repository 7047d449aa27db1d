package app.im.body

/** At-type filter of a conversation query. Sent over the Pigeon channels as [code]. */
enum class AtType(val code: Int) {
    NONE(0),
    AT_ME(1),
    AT_ALL(2);
}
