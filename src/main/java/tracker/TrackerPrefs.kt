package tracker

import android.content.Context
import service.SessionInfo

/** The tracker's stored state: the current session. */
object TrackerPrefs {
    @JvmStatic
    fun saveSession(context: Context, session: SessionInfo) {
        context.getSharedPreferences("tracker", Context.MODE_PRIVATE).edit()
            .putString("session_package", session.packageName)
            .putLong("session_start", session.startTime)
            .apply()
    }
}
