package lifecycle

import android.util.Log
import app.adloader.util.CommonUtils
import fep.report.ReportQueue
import radar.RadarEvent

/**
 * Sends one batch taken from a report queue: kind 1 (the queue's memory mode) to the log, kind 2 (file mode)
 * appended to the queue's file as elements of a JSON array that the queue's flush closes.
 */
class BatchDispatchTask(private val queue: ReportQueue, batch: List<Any?>, private val kind: Int) : Runnable {
    // The queue clears its batch list once this task is submitted, so the task keeps its own copy.
    private val items = ArrayList(batch)

    override fun run() {
        for (item in items) {
            val text = (item as? RadarEvent)?.info?.toString() ?: item.toString()
            val file = queue.file
            if (kind == 2 && file != null) {
                CommonUtils.appendToFile(file, (if (file.length() == 0L) "[" else ",") + text)
            } else {
                Log.i("Radar", text)
            }
        }
    }
}
