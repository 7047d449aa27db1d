package logging

import android.util.Log

/** The web container's log lines. */
object Logger {
    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun logThrowable(t: Throwable) {
        Log.e("Logger", "", t)
    }
}
