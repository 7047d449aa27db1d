package app.writer

import app.log.LogLevel
import app.log.LogModuleType

/** Receives each log line of a module logger. */
interface LogWriterListener {
    fun onLog(code: Int, message: String, e: Throwable?, params: Map<*, *>?, level: LogLevel, moduleType: LogModuleType)
}
