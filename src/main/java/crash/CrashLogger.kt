package crash

import android.util.Log

/** Logs errors that are caught and not rethrown. */
object CrashLogger {
    fun log(error: Throwable) {
        Log.e("CrashLogger", "", error)
    }
}
