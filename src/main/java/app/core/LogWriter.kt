/*
 * Sends each log record to the shared listener broadcaster. It wraps the record in a type-0
 * LogObserverCall, so each listener is treated as a RequestListener.
 */
package app.core

import app.log.LogLevel
import app.log.LogModuleType

object LogWriter : (LogModuleType, LogLevel, String, Map<*, *>?, Int, Throwable?) -> Unit {

    override fun invoke(
        moduleType: LogModuleType,
        level: LogLevel,
        message: String,
        params: Map<*, *>?,
        code: Int,
        error: Throwable?
    ) {
        val broadcaster = CoreRegistry.listenerBroadcaster.value
        // Errors thrown by a listener go to IgnoreErrorHandler.primary.
        broadcaster.forEachSafe(
            LogObserverCall(moduleType, level, message, params, code, error, 0),
            IgnoreErrorHandler.primary
        )
    }
}
