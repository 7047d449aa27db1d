package app.push

import ad.bridge.PushRecorder
import android.content.Context

/**
 * Records one ping of the push connection in the push recorder: when it ended, whether the network
 * was up and its result (1: failed, 3: answered).
 */
class PushStatsJob(
    private val context: Context,
    private val time: Long,
    private val networkActive: Boolean,
    private val result: Int
) : Runnable {
    override fun run() {
        val recorder = PushRecorder.getInstance(context)
        synchronized(recorder.lock) {
            @Suppress("UNCHECKED_CAST")
            val pings = recorder.entries.getOrPut("ping_stats") { ArrayList<String>() } as ArrayList<String>
            pings.add("$time|${if (networkActive) 1 else 0}|$result")
        }
    }
}
