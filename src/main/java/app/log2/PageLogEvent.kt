package app.log2

import app.log.BridgeType
import app.log.LogLevel as LogEventLevel

/** One batch of a page's log lines, as the log tracker uploads it: whether it is the page's first, its level and last line. */
data class PageLogEvent(
    val logs: List<String>,
    val isFirst: Boolean,
    val level: LogEventLevel,
    val msg: String,
    val typeName: String,
    val bridgeType: BridgeType,
    val module: String
)
