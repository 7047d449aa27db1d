package applog

import android.util.Log

/** Debug log of the app's pages. */
object AppLog {
    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
