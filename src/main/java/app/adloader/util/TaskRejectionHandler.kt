/*
 * Handles tasks that a ThreadPoolExecutor refuses. Every rejection is logged with the task and the
 * executor. A rejected FutureTask is also cancelled, so a caller waiting on its result gets a
 * CancellationException instead of blocking.
 */
package app.adloader.util

import app.executor.ExecutorDefaults
import app.push.core.MessageSender
import com.cosmos.mdlog.MDLog
import java.lang.reflect.Field
import java.util.concurrent.FutureTask
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor

class TaskRejectionHandler : RejectedExecutionHandler {

    override fun rejectedExecution(r: Runnable, executor: ThreadPoolExecutor) {
        val executorConfig = ExecutorDefaults.defaultConfig
        MDLog.e("ThreadUtils", "Task %s rejected from %s", r, executor)
        if (r is FutureTask<*>) {
            try {
                val field = MessageSender.callableField.value as Field?
                if (field != null) {
                    val futureCallable = field.get(r)
                    if (futureCallable != null && (MessageSender.callableClass.value as Class<*>).isInstance(futureCallable)) {
                        (MessageSender.taskField.value as Field?)?.get(futureCallable)
                    }
                }
            } catch (ignored: Exception) {
            }
            // cancel(false) does not interrupt and runs even when the reflective lookup above
            // fails; a plain Runnable is only logged.
            r.cancel(false)

        }

    }
}
