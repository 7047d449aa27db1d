package app.media

import android.util.Log
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the network-metrics tasks one after another on a single background thread, so the events
 * of a call are handled in the order OkHttp reported them.
 */
object MediaFocusHelper {
    private val worker: ExecutorService = Executors.newSingleThreadExecutor { r -> Thread(r, "network-metrics").apply { isDaemon = true } }

    @JvmStatic
    fun post(task: () -> Unit) {
        worker.execute { runSafely(task) }
    }

    /** Runs the task on the calling thread; a failure is logged, never thrown. */
    @JvmStatic
    fun runSafely(task: () -> Unit) {
        try {
            task()
        } catch (e: Exception) {
            Log.w("MediaFocusHelper", "task failed", e)
        }
    }
}
