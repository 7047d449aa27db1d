package app.channel

/** Carrier of a one-click login. Sent over the Pigeon channels as [code]. */
enum class ChatTypeV2(val code: Int) {
    MOBILE(0),
    UNICOM(1),
    TELECOM(2);
}
