/*
 * Builds pipe-delimited log lines for one page and forwards them. Each writeLog call checks global
 * switches, then formats a line from the timestamp, bridge source, type name and payload pieces
 * joined by "&&&". The line is echoed to the logger and, when a debug listener exists and the
 * socket is connected, sent to the socket as JSON. Lines collect in pendingLogs, and a call that
 * gets past the sampling step drains the whole buffer into one PageLogEvent, which is sent to
 * logSink on a coroutine. logCommon, logBridgeCall and logUrlChange only choose the LogLevel and
 * the payload shape.
 */
package app.log2

import app.install.AppInstallChecker
import app.dialog2.AspectUtils
import collections.ArrayUtils
import collections.ListUtils
import com.google.gson.Gson
import com.normelix.mk.fdt.LogData
import com.normelix.mk.fdt.SocketProtocol
import app.flow.ConfigManager
import coroutines.CoroutineLauncher
import app.util2.AppHelper
import app.util2.UrlUtils
import fdtsocket.FdtConfig
import app.log.BridgeType
import app.log.LogLevel as LogEventLevel
import app.log.UploadEvent
import logging.Logger as LogUtils
import observers.ObserverHub
import sdkbase.AppScope
import text.StringUtils
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 页面 Logger 类
 */
class PageLogger(val logSink: UploadEvent?) {

    private val sessionId = UUID.randomUUID().toString()

    /**
     * Computed once per instance, so later config changes do not affect this logger.
     * ObserverHub.ensureInitialized runs before the settings lookup, and the setting counts only
     * when toIntOrDefault yields exactly 1.
     */
    private val allowAllLogs = run {
        ObserverHub.instance.ensureInitialized()
        ConfigManager.instance
            .settings()
            .getValue("MKAllowAllLogs", 0)
            .let { AppInstallChecker.toIntOrDefault(0, it) == 1 }
    }

    /**
     * 是否为 Debug 模式
     */
    private val debugMode: Boolean = AspectUtils.isDebug()

    /**
     * 待写入的日志列表
     */
    private val pendingLogs = CopyOnWriteArrayList<String>()

    /**
     * 页面参数
     */
    private val pageParams = LinkedHashMap<String, Any>()

    var pageName = ""
    var pageId = ""

    /**
     * 页面首次打点
     */
    @Volatile
    private var firstLog = true

    private val startTime: Long = System.currentTimeMillis()

    fun writeLog(
        type: LogLevel, msg: String? = null, extras: List<String?>? = null, params: Map<String, Any?>? = null, skipSampling: Boolean = false
    ) {
        // Nothing is formatted or buffered unless at least one of the three switches is on.
        if (!(allowAllLogs || debugMode || UrlUtils.logOpen)) {
            return
        }

        val pageLog = logSink

        // Types with alwaysLog set are written only while allowAllLogs is on.
        if (pageLog == null || (type.alwaysLog && !allowAllLogs)) {
            return
        }

        // getAndSet(true) returns the old value, so with withSeparator false the first piece is
        // appended bare and each later piece gets "&&&". For example, withSeparator false, msg "a"
        // and extras ["b"] end the line with "a&&&b".
        val needSplit = AtomicBoolean(type.withSeparator)

        val stringBuilder = StringBuilder().apply {
            append(System.currentTimeMillis()).append("|")
                .append(
                    when (type.bridgeType) {
                        BridgeType.NATIVE -> "native"
                        BridgeType.JS -> "js"
                        BridgeType.MWC -> "mwc"
                    }
                ).append("|").append(type.typeName).append("|")
                .append(type.extra)

            // A blank message is skipped without using up the bare first slot.
            if (msg != null && !StringUtils.isBlank(msg)) {
                if (needSplit.getAndSet(true)) {
                    append("&&&")
                }
                append(msg)
            }

            // A null entry is appended as the text "null".
            extras?.forEach { line ->
                if (needSplit.getAndSet(true)) {
                    append("&&&")
                }
                append(line)
            }

            // The map is copied into a TreeMap so keys come out sorted, and null values are
            // skipped. For example, {b=2, a=1, c=null} adds "a=1&&&b=2".
            params?.let { map ->
                TreeMap(map).forEach { (k, v) ->
                    if (v != null) {
                        if (needSplit.getAndSet(true)) {
                            append("&&&")
                        }
                        append(k).append("=").append(v)
                    }
                }
            }
        }

        val logMessageToAdd = stringBuilder.toString()
        LogUtils.warn(
            "BasePageLog", logMessageToAdd
        )
        // The line is buffered before sampling, so a dropped line still goes out with the next
        // call that reaches dispatch.
        pendingLogs.add(logMessageToAdd)
        val logType = when (type.bridgeType) {
            BridgeType.NATIVE -> "native"
            BridgeType.JS -> "js"
            BridgeType.MWC -> "mwc"
        }
        // 推送日志到 FDT 调试连接
        if (UrlUtils.logListener != null) {
            val fdtEnabled = FdtConfig.enabled
            val data = LogData()
            data.logMsg = logMessageToAdd
            data.source = logType
            val protocol = SocketProtocol()
            protocol.type = "log"
            protocol.data = data
            LogUtils.info("FDTManager", "logtype=" + protocol.type + "      data=" + protocol.data)
            val socket = AppHelper.socketClient
            // When the socket is not connected, the socket copy is skipped and the line stays
            // buffered.
            if (socket != null && socket.connected) {
                val json = Gson().toJson(protocol)
                AppHelper.socketClient?.send(json)
            }
        }
        if (!skipSampling) {
            if (!allowAllLogs && !debugMode && !UrlUtils.logOpen) {
                return
            }

            if (logSink == null) {
                return
            }

            // A result of true drops this call. INFO and WARNING are dropped when Math.random() is
            // at least the doubleInRange value, so a threshold of 0.3 keeps about 30%. ERROR is
            // never dropped, and any other level is always dropped unless skipSampling is set.
            val sampled = when (type.level) {
                LogEventLevel.INFO -> Math.random() >= AppInstallChecker.doubleInRange(0.0, 1.0)

                LogEventLevel.WARNING -> Math.random() >= AppInstallChecker.doubleInRange(0.0, 1.0)

                LogEventLevel.ERROR -> false

                else -> true
            }

            if (sampled) {
                return
            }
        }

        // The buffer is snapshotted and only those entries are removed, so lines added meanwhile
        // wait for the next dispatch. An empty snapshot sends nothing.
        val logs = ListUtils.toArrayList(pendingLogs)
        if (logs.isEmpty()) return

        logs.forEach { pendingLogs.remove(it) }

        // Only the first dispatched event of this instance has isFirstLog set to true.
        val isFirstLog: Boolean
        isFirstLog = firstLog
        if (isFirstLog) {
            firstLog = false
        }
        // The event carries the drained batch plus the current line and its type details.
        CoroutineLauncher.launch(AppScope.get()) {
            pageLog.onEvent(
                PageLogEvent(logs, isFirstLog, type.level, logMessageToAdd, type.typeName, type.bridgeType, type.typeName)
            )
        }
    }

    fun logCommon(msg: String) {
        writeLog(LogLevel.COMMON_LOG, msg)
    }

    fun logBridgeCall(handlerName: String?, method: String, params: String?, callbackId: String?) {
        // Null or blank params become "empty params". The four values become separate pieces, so a
        // null handler name or callback id prints as "null".
        val param = if (params == null || StringUtils.isBlank(params)) {
            "empty params"
        } else {
            params
        }
        writeLog(
            LogLevel.BRIDGE_CALL, extras = ArrayUtils.toArrayList(
                arrayOf(handlerName, method, param, callbackId)
            )
        )
    }

    fun logUrlChange(reason: String?, url: String, success: Boolean) {
        // The payload is joined in advance, so reason "load", url "u" and success true give
        // "load&&&u&&&suc". A null reason prints as "null".
        writeLog(
            LogLevel.URL_CHANGE, "$reason&&&$url&&&${if (success) "suc" else "fail"}"
        )
    }
}
