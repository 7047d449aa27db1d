package stat

/** The statistics of one pay session: its [recorder] collects entries until a report is built. */
class StatContext {
    @JvmField
    val recorder = Recorder()

    /** The same recorder, as the pay pages name it. */
    val eventLog: Recorder get() = recorder

    class Recorder {
        private val entries = LinkedHashMap<String, String>()

        /** The stat service that takes each stat file, by file name. */
        @JvmField
        val services = HashMap<String, String>()

        fun resolve(fileName: String): String? = services[fileName]

        @Synchronized
        fun put(key: String, value: String?) {
            entries[key] = value ?: ""
        }

        @Synchronized
        fun putError(key: String, code: Any?, detail: Any?) {
            entries["$key.error"] = "$code|$detail"
        }

        /** An error entry of [type], as the pay pages record a failure. */
        fun record(type: String, key: String, value: String?) = putError(type, key, value)

        /** The event name followed by the collected entries, as key=value pairs joined by '&'. */
        @Synchronized
        fun buildReport(eventName: String?): String =
            (listOf("event=${eventName ?: ""}") + entries.map { (k, v) -> "$k=$v" }).joinToString("&")
    }
}
