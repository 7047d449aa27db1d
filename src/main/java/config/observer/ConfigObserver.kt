package config.observer

/** Observer of config changes: told the key, the new value and the old one. */
fun interface ConfigObserver {
    fun record(key: String, newValue: String, oldValue: Any?)
}
