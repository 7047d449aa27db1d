package log

import android.util.Log

object Logger {
    @JvmStatic
    fun error(tag: String, error: Throwable?, message: String) {
        Log.e(tag, message, error)
    }
}
