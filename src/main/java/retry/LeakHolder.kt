package retry

/** The leak plugin whose kept heap dumps are analysed again; its [Plugin.processor] holds the retry repository. */
class LeakHolder(@JvmField val plugin: Plugin) {
    class Plugin(@JvmField val processor: Any?)
}
