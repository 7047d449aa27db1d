package webmonitor

import android.util.Log

/** The web monitor's debug log and the app key its records carry (set by the host; null when none). */
object DebugLogger {
    @JvmField
    var appKey: String? = null

    @JvmStatic
    fun log(message: String) {
        Log.d("WebMonitor", message)
    }
}
