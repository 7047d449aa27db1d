package app.util

import android.os.Handler
import android.os.Looper
import app.schedule.ScheduledHandle

/**
 * Schedules the pay flow's delayed tasks on the main thread: the pending launch or guide show, the
 * guard check that follows a shown guide, and the page monitor.
 */
class UpdateSyncConfig(@JvmField val handler: Handler = Handler(Looper.getMainLooper())) {
    @JvmField var pendingTask: Runnable? = null
    @JvmField var guardJob: Any? = null
    @JvmField var monitorJob: Any? = null
    /** The stat service that takes each stat file, by file name. */
    @JvmField val services = HashMap<String, String>()

    fun resolve(fileName: String): String? = services[fileName]

    fun cancelPending() {
        pendingTask?.let(handler::removeCallbacks)
        pendingTask = null
    }

    /** Runs [task] after [delayMs]; [type] names the task for the caller. */
    fun schedule(type: Int, delayMs: Long, task: Runnable): ScheduledHandle =
        ScheduledHandle(handler, task).also { handler.postDelayed(it, delayMs) }
}
