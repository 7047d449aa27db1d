package log

import android.util.Log

object Logger {
    @JvmStatic
    fun error(tag: String, error: Throwable?, message: String) {
        Log.e(tag, message, error)
    }

    @JvmStatic
    fun debug(tag: String, message: String, error: Throwable?) {
        Log.d(tag, message, error)
    }

    @JvmStatic
    fun printError(error: Throwable) {
        Log.e("Logger", "", error)
    }
}
