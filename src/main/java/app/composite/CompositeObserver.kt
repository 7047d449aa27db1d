package app.composite

import app.log.LogLevel
import app.log.LogModuleType

/** Observer of the config hub: manager logs, plain logs and request errors. */
interface CompositeObserver {
    fun onLogError(code: Int, message: String, e: Throwable?, params: Map<*, *>?, level: LogLevel, moduleType: LogModuleType)

    fun onLog(code: Int, message: String, e: Throwable?, params: Map<*, *>?, level: LogLevel, moduleType: LogModuleType)

    fun onRequestError(code: Int, message: String, e: Throwable?, params: Map<*, *>?, level: LogLevel, moduleType: LogModuleType)
}
