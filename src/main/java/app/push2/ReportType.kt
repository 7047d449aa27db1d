package app.push2

/**
 * Type of a push SDK command result (onCommand), by the SDK's command code; NONE stands for a code the app does not
 * know. Sent over the Pigeon channels as [code].
 */
enum class ReportType(@JvmField val code: Int) {
    NONE(0),
    UNREGISTER(1),
    SET_ALIAS(2),
    UN_ALIAS(3),
    SET_TAG(4),
    REMOVE_TAG(5),
    SET_TAG_TO_ALIAS(6),
    REMOVE_TAG_TO_ALIAS(7);
}
