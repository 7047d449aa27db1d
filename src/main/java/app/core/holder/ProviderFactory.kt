/*
 * Enum of factories, where invoking a constant builds a new instance of its matching type: log
 * utility, listener broadcaster, console sink or file sink.
 */
package app.core.holder

import sink.ConsoleSink
import sink.FileSink
import app.events.ListenerBroadcaster
import app.log.LogModuleType
import app.log.LogUtil2

internal enum class ProviderFactory : () -> Any {
    LOG_UTIL, LISTENER_BROADCASTER, CONSOLE_SINK, FILE_SINK;

    override fun invoke(): Any {
        return when (this) {
            LOG_UTIL -> LogUtil2(LogModuleType.grey, LogDispatcher)
            LISTENER_BROADCASTER -> ListenerBroadcaster()
            CONSOLE_SINK -> ConsoleSink()
            else  -> FileSink()
        }
    }
}
