package loglistener

import app.log.LogLevel
import app.log.LogModuleType

/** Listener of the config-sync logs. */
interface LogListenerApi {
    fun onLog(code: Int, message: String, e: Throwable?, map: Map<*, *>?, level: LogLevel, moduleType: LogModuleType)
}
