package app.util

import android.util.Log

/** Tagged logging for the offline-package jobs. */
object LogUtil2 {
    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String, exception: Throwable? = null) {
        Log.e(tag, message, exception)
    }
}
