package app.logsession

import app.log2.PageLogger
import trackers.EventTrackerProvider
import java.util.concurrent.ConcurrentHashMap

/** One page logger per web page session, found by the page's log session key; its batches go to the MK log tracker. */
object LogSessions {
    private val sessions = ConcurrentHashMap<String, PageLogger>()

    @JvmStatic
    fun loggerFor(key: String?): PageLogger = sessions.getOrPut(key ?: "") { PageLogger(EventTrackerProvider.tracker) }
}
