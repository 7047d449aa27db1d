package app.logsession

import android.util.Log
import app.log2.LogLevel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** One log per web page session, found by the page's log session key. */
object LogSessions {
    private val sessions = ConcurrentHashMap<String, SessionLog>()

    @JvmStatic
    fun loggerFor(key: String?): SessionLog = sessions.getOrPut(key ?: "") { SessionLog(key ?: "") }

    class SessionLog(val key: String) {
        val lines = CopyOnWriteArrayList<String>()

        /** Writes "time|type" followed by the message and each extra line, joined by "&&&". */
        fun writeLog(level: LogLevel, msg: String? = null, subLevel: List<String>? = null) {
            val parts = listOfNotNull(msg?.takeIf { it.isNotBlank() }) + (subLevel ?: emptyList())
            val line = (listOf("${System.currentTimeMillis()}|${level.typeName}") + parts).joinToString("&&&")
            lines.add(line)
            Log.w("BasePageLog", "$key $line")
        }
    }
}
