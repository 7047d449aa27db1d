/*
 * Log sink function that wraps each record's module, level, message, extra map, repeat count and
 * throwable in a LogObserverCall. It hands that call to the shared ListenerBroadcaster through
 * forEachSafe, and any exception reported there goes to ExceptionIgnorer and is dropped.
 * ProviderFactory builds LogUtil2 with this object as its output.
 */
package app.core.holder

import app.core.LogObserverCall
import app.events.ListenerBroadcaster
import app.log.LogLevel
import app.log.LogModuleType

internal object LogDispatcher : (LogModuleType, LogLevel, String, Map<*, *>?, Int, Throwable?) -> Unit {
    /**
     * SdkHolder.lazyFirst is cast directly, so it must hold a ListenerBroadcaster or the cast
     * throws on the first log.
     */
    override fun invoke(moduleType: LogModuleType,
                        level: LogLevel,
                        message: String,
                        extra: Map<*, *>?,
                        everyCount: Int,
                        e: Throwable?) {
        (SdkHolder.lazyFirst.value as ListenerBroadcaster).forEachSafe(LogObserverCall(moduleType,
            level,
            message,
            extra,
            everyCount,
            e,
            1),
            ExceptionIgnorer)
    }
}
