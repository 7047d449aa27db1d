package app.log2

import app.log.BridgeType
import app.log.LogLevel as LogEventLevel

/**
 * Kinds of page log lines: the name written into each line, where the line comes from and the
 * level its batch is uploaded at. An [alwaysLog] kind is written only when MKAllowAllLogs is 1;
 * with [withSeparator] the line's first piece is preceded by "&&&" too; [extra] follows the name.
 */
enum class LogLevel(
    val typeName: String,
    val bridgeType: BridgeType,
    val level: LogEventLevel,
    val alwaysLog: Boolean = false,
    val withSeparator: Boolean = false,
    val extra: String = ""
) {
    COMMON_LOG("common_log", BridgeType.NATIVE, LogEventLevel.INFO),
    BRIDGE_CALL("bridge_call", BridgeType.JS, LogEventLevel.INFO),
    URL_CHANGE("url_change", BridgeType.NATIVE, LogEventLevel.INFO),
    WEB_ERROR("web_error", BridgeType.JS, LogEventLevel.ERROR),
    CONSOLE_ERROR("console_error", BridgeType.JS, LogEventLevel.ERROR),
    CONSOLE_MESSAGE("console_message", BridgeType.JS, LogEventLevel.INFO, alwaysLog = true)
}
