package executor

import java.util.concurrent.Executors

/** Runs the statistics work off the caller's thread, one task after another. */
object TaskExecutor {
    private val worker = Executors.newSingleThreadExecutor { Thread(it, "stat-task").apply { isDaemon = true } }

    @JvmStatic
    fun execute(task: Runnable) = worker.execute(task)
}
