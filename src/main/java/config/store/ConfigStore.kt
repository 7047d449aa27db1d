package config.store

import app.context.AppContextHolder
import java.io.File
import java.util.concurrent.locks.ReentrantReadWriteLock

/** The saved config on disk; [lock] guards reading and writing it. */
class ConfigStore {
    @JvmField
    val lock: ReentrantReadWriteLock? = ReentrantReadWriteLock()

    companion object {
        @JvmStatic
        fun configFile(): File = File(AppContextHolder.context.filesDir, "mk_config.json")
    }
}
