package stat

import paylog.EventLog

/** The statistics of one pay session: its [recorder] collects entries until a report is built. */
class StatContext {
    @JvmField
    val eventLog = EventLog()

    @JvmField
    val recorder = Recorder()

    class Recorder {
        private val entries = LinkedHashMap<String, String>()

        @Synchronized
        fun put(key: String, value: String?) {
            entries[key] = value ?: ""
        }

        @Synchronized
        fun putError(key: String, code: Any?, detail: Any?) {
            entries["$key.error"] = "$code|$detail"
        }

        /** The event name followed by the collected entries, as key=value pairs joined by '&'. */
        @Synchronized
        fun buildReport(eventName: String?): String =
            (listOf("event=${eventName ?: ""}") + entries.map { (k, v) -> "$k=$v" }).joinToString("&")
    }
}
