package melrevan.launcher

/** Where the cashier config in use came from; source is what the pay events report. */
enum class ConfigSource(val source: String) {
    CACHE("cache"),
    UNKNOWN("unknown")
}
