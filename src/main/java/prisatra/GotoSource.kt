package prisatra

/** Source of a goto action. Sent over the Pigeon channels as [code]. */
enum class GotoSource(val code: Int) {
    DEEPLINK(0),
    NOTIFICATION(1),
    INAPP(2);
}
