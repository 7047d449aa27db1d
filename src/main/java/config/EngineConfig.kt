package config

/** What the MWC engine is initialised with; a slot left null gets the engine's default. */
class EngineConfig {
    var prefs: Any? = null
    var logger: Any? = null
    var store: Any? = null
    var tracker: Any? = null
    var loader: Any? = null
    var taskQueue: Any? = null
    var logSink: Any? = null
}
