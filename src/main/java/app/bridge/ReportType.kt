package app.bridge

/** Event sent to a worker; [label] is its name in the script. Only MESSAGE and REQUEST reach the script. */
enum class ReportType(@JvmField val label: String) {
    MESSAGE("message"),
    CLOSE("close"),
    REQUEST("request");
}
