package service

import android.content.Context

/** One tracking session: the app's package and the time it started. */
class SessionInfo(val packageName: String, val startTime: Long) {
    companion object {
        @JvmStatic
        fun create(context: Context, startTime: Long) = SessionInfo(context.packageName, startTime)
    }
}
