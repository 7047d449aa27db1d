package app.im.body

/** At-type of a message. Sent over the Pigeon channels as [code]. */
enum class AtTypeEnum(val code: Int) {
    NONE(0),
    AT_MEMBERS(1),
    AT_ALL(2);
}
