/*
 * Logging sink for LogUtil2 that wraps each record's module, level, message, extra map, id and
 * cause in a LogObserverCall and hands it to the shared broadcaster, with IgnoreErrorHandler,
 * which does nothing, as the error callback.
 */
package app.di

import app.core.LogObserverCall
import app.events.ListenerBroadcaster
import app.log.LogLevel
import app.log.LogModuleType

object LogReporter : (LogModuleType, LogLevel, String, Map<*, *>?, Int, Throwable?) -> Unit {
    /**
     * Reading logStore.value creates the broadcaster on the first record if nothing has read it
     * earlier.
     */
    override fun invoke(
        moduleType: LogModuleType,
        level: LogLevel,
        message: String,
        extra: Map<*, *>?,
        logId: Int,
        throwable: Throwable?
    ) {
        (Dependencies.logStore.value as ListenerBroadcaster)
            .forEachSafe(
                LogObserverCall(
                    moduleType = moduleType,
                    level = level,
                    message = message,
                    params = extra,
                    code = logId,
                    error = throwable,
                    5
                ),
                IgnoreErrorHandler
            )
    }
}
