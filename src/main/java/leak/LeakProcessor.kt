package leak

import app.leak.ActivityRefWatcher
import app.leak.DumpMode
import app.log.ErrorLogger
import app.resource.LazyValue2
import org.json.JSONObject
import retry.RetryRepository
import java.io.File

/**
 * Reports what [watcher] finds: each report is kept in [issues] and logged. Analyses to try again
 * are kept in the retry repository under [directory].
 */
class LeakProcessor(@JvmField val watcher: ActivityRefWatcher, directory: File) {
    @JvmField val retryRepository = LazyValue2 { RetryRepository(directory) }
    @JvmField val issues = ArrayList<JSONObject>()

    fun report(type: Int, mode: DumpMode, activity: String?, key: String?, detail: String?, cost: String?) {
        val issue = JSONObject().put("type", type).put("mode", mode.name).put("activity", activity)
            .put("key", key).put("detail", detail).put("cost", cost)
        synchronized(issues) { issues.add(issue) }
        ErrorLogger.log("Matrix.LeakProcessor", "issue %s", issue)
    }
}
