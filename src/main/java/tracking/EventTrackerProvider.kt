package tracking

import app.util3.AppSdkHelper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The web container's bridge traffic log: one tracker per page log session keeps the answers sent
 * to the page (kind, callback, value, tag); the shared tracker reports named events to the log.
 */
class EventTrackerProvider private constructor(val sessionKey: String?) {
    @JvmField
    val events = CopyOnWriteArrayList<List<String?>>()

    fun track(kind: String, callback: String?, value: String?, tag: String?) {
        events.add(listOf(kind, callback, value, tag))
    }

    fun report(event: String, data: Map<*, *>?, extra: Any?) {
        AppSdkHelper.logError("EventTracker", "$event $data")
    }

    companion object {
        private val sessions = ConcurrentHashMap<String, EventTrackerProvider>()
        private val shared = EventTrackerProvider(null)

        @JvmStatic
        fun forSession(key: String?): EventTrackerProvider =
            if (key == null) shared else sessions.getOrPut(key) { EventTrackerProvider(key) }

        @JvmStatic
        fun getInstance(): EventTrackerProvider = shared
    }
}
