package app.flutter.globalevent

/** Source of a global event. Sent over the Pigeon channels as [code]. */
enum class EventSource(val code: Int) {
    NATIVE(0),
    MK(1),
    LUA(2),
    WEEX(3),
    ALL(4);
}
