package app.stats

import ad.bridge.PerfReport
import android.content.Context

/** Collects push perf counts; ten or more waiting stages are sent at once, fewer after uploadDelay seconds. */
class Logger(@JvmField val context: Context) {
    @JvmField var perfReport: PerfReport? = PerfReport()

    fun pendingCount(): Int = perfReport?.entries?.size ?: 0

    fun flush() {
        perfReport?.collect()
    }

    companion object {
        @JvmField var uploadDelay = 60
    }
}
