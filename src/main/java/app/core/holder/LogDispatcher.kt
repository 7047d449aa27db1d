package app.core.holder

import app.core.LogObserverCall
import logging.LogLevel
import logging.LogModuleType

internal object LogDispatcher : (LogModuleType, LogLevel, String, Map<*, *>?, Int, Throwable?) -> Unit {
    override fun invoke(moduleType: LogModuleType,
                        level: LogLevel,
                        message: String,
                        extra: Map<*, *>?,
                        everyCount: Int,
                        e: Throwable?) {
        MetadataReader.broadcasterLazy.value.forEachSafe(LogObserverCall(moduleType,
            level,
            message,
            extra,
            everyCount,
            e,
            1),
            ExceptionIgnorer)
    }
}
