package paylog

import android.util.Log

/** Log lines of the local pay pages. */
object PayLog {
    @JvmStatic
    fun flushPendingLogs(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun dumpStackTrace(t: Throwable) {
        Log.e("PayLog", "", t)
    }
}
