package app.listener

import app.log.LogLevel
import app.log.LogModuleType

/** Listener of logged errors and of keyed events. */
interface ObserverListener {
    fun onLogError(code: Int, message: String, e: Throwable?, params: Map<*, *>?, level: LogLevel, moduleType: LogModuleType)

    fun onEvent(templateId: String?, key: String, data: Any?)
}
