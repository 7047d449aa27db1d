package ad.bridge

import app.metrics.PerKeyEntry
import app.perf.PerfCollector
import pushlog.DebugLog

/** Push perf counts by "category#stage", then by object; collect sends and clears them. */
class PerfReport : PerfCollector() {
    @JvmField var entries: HashMap<String, HashMap<String, PerKeyEntry>>? = HashMap()

    @Synchronized
    override fun collect() {
        entries?.forEach { (stage, perKey) ->
            perKey.values.forEach { DebugLog.info("perf " + stage + " " + it.name + " count=" + it.count + " time=" + it.totalTime) }
        }
        entries?.clear()
    }
}
