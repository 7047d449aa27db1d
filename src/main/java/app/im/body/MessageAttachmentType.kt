package app.im.body

/** Kind of attachment carried by a message. Sent over the Pigeon channels as [code]. */
enum class MessageAttachmentType(val code: Int) {
    NONE(0),
    IMAGE(1),
    AUDIO(2),
    VIDEO(3),
    FILE(4);
}
