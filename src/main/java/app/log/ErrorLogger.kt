package app.log

import android.util.Log

/** Log lines of the leak watcher, formatted with String.format. */
object ErrorLogger {
    @JvmStatic
    fun log(tag: String, format: String, vararg args: Any?) {
        Log.i(tag, String.format(format, *args))
    }

    @JvmStatic
    fun printErrStackTrace(tag: String, t: Throwable, format: String, vararg args: Any?) {
        Log.e(tag, String.format(format, *args), t)
    }

    @JvmStatic
    fun logException(t: Throwable) {
        Log.e("ErrorLogger", t.message, t)
    }

    @JvmStatic
    fun info(tag: String, format: String, vararg args: Any?) = log(tag, format, *args)

    @JvmStatic
    fun warn(tag: String, format: String, vararg args: Any?) {
        Log.w(tag, String.format(format, *args))
    }

    @JvmStatic
    fun error(tag: String, t: Throwable, format: String, vararg args: Any?) = printErrStackTrace(tag, t, format, *args)
}
