package weblog

/** One web monitor log record: its type, message, time, user and app key. */
class LogRecord(@JvmField val type: Int) {
    @JvmField
    var message: String? = null

    @JvmField
    var timestamp: Long = -1L

    @JvmField
    var userId: String? = null

    @JvmField
    var appKey: String? = null
}
