package executor

import android.util.Log
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor

/** Logs a task the MWC pool turns away; the task is dropped. */
class PoolRejectionHandler : RejectedExecutionHandler {
    override fun rejectedExecution(task: Runnable, executor: ThreadPoolExecutor) {
        Log.w("MWCEngine", "pool rejected $task")
    }
}
