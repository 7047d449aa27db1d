package settings

/** Switches that the server sets. */
class RemoteSettings {
    /** Whether a pay flow whose activity was never created reports a cancel result. */
    @JvmField
    @Volatile
    var reportMissingActivity = false

    companion object {
        private val instance = RemoteSettings()

        @JvmStatic
        fun getInstance() = instance
    }
}
