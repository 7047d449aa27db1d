package app.config2

import app.flow.ConfigManager
import java.io.Serializable

/** The config service of the config flow: loads the config saved on disk into the config in force. */
class ConfigLoader {
    /** Reads the saved config into the config in force; gives the hash of the config in force, "" when there is none. */
    fun load(): Serializable {
        val manager = ConfigManager.instance
        manager.refresh()
        return manager.configuration.get()?.hash ?: ""
    }
}
