package tracking

import app.util3.AppSdkHelper

/**
 * The web container's bridge traffic log: a tracker of one page log session logs the answers sent to
 * the page (kind, callback, value, tag); the shared tracker reports named events.
 */
class EventTrackerProvider private constructor(val sessionKey: String?) {
    fun track(kind: String, callback: String?, value: String?, tag: String?) {
        AppSdkHelper.logDebug("EventTracker", "[$sessionKey] $kind $callback ($tag): $value")
    }

    fun report(event: String, data: Map<*, *>?, extra: Any?) {
        AppSdkHelper.logError("EventTracker", "$event $data")
    }

    companion object {
        private val shared = EventTrackerProvider(null)

        @JvmStatic
        fun forSession(key: String?): EventTrackerProvider = if (key == null) shared else EventTrackerProvider(key)

        @JvmStatic
        fun getInstance(): EventTrackerProvider = shared
    }
}
