package prisatra

/** Where a goto comes from; [raw] is its value on the channel. */
enum class GotoSource(val raw: Int) {
    INAPP(0),
    NOTIFICATION(1),
    DEEPLINK(2);

    companion object {
        fun ofRaw(raw: Int): GotoSource? = values().firstOrNull { it.raw == raw }
    }
}
