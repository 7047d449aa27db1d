package ad.bridge

import app.perf.PerfCollector
import pushlog.DebugLog

/** Push events waiting to be sent; collect sends and clears them. */
class EventReport : PerfCollector() {
    @JvmField val events = ArrayList<String>()

    @Synchronized
    override fun collect() {
        events.forEach { DebugLog.info("event $it") }
        events.clear()
    }
}
