package report

import app.util3.AppSdkHelper
import org.json.JSONArray

/** The page timing logs waiting to be written, a batch at a time; [flush] writes them to the MK log and empties the batch. */
class InitParams private constructor() {
    @JvmField var enabled = true
    @JvmField var logs: ArrayList<WolfGameLogEntry>? = null

    @Synchronized
    fun flush() {
        val batch = logs ?: return
        if (batch.isEmpty()) return
        val array = JSONArray()
        batch.forEach { array.put(it.toJson()) }
        AppSdkHelper.logInfo("MKPerfLog", array.toString())
        batch.clear()
    }

    companion object {
        private val instance = InitParams()

        @JvmStatic
        fun getInstance(): InitParams = instance
    }
}
