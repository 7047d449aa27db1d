/*
 * Handles tasks a thread pool refuses. Type 0 drops them silently; any other type logs the
 * rejection, then looks through a FutureTask by reflection to see whether it wraps a
 * PermissionHandler, throwing for those and cancelling every other FutureTask.
 */
package app.push.core

import android.util.Log
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor

class RejectionPolicy(val type: Int) : RejectedExecutionHandler {

    companion object {
        val DISCARD = RejectionPolicy(0)
    }

    private fun logRejection(runnable: Runnable, executor: ThreadPoolExecutor) {
        // This guard keeps type 0 from logging even if the method is reached from another path.
        if (type == 0) return
        Log.e("ThreadUtils", String.format("Task %s rejected from %s", runnable, executor))
    }

    override fun rejectedExecution(runnable: Runnable, executor: ThreadPoolExecutor) {
        when (type) {
            0 -> {}
            else -> {
                logRejection(runnable, executor)

                // Unwrap FutureTask -> callable adapter -> wrapped task to check its type
                var isPermissionTask = false
                if (runnable is java.util.concurrent.FutureTask<*>) {
                    // Any reflection failure is swallowed and leaves isPermissionTask false, so
                    // the task falls through to cancellation.
                    try {
                        // Safe casts mean a null handle from a failed field lookup just skips the
                        // check.
                        val callableField = MessageSender.callableField.value as? java.lang.reflect.Field
                        if (callableField != null) {
                            val callableObject = callableField.get(runnable)
                            // The isInstance check reads the task field only from the callable
                            // adapter class; a FutureTask built straight from a Callable is
                            // skipped.
                            if (callableObject != null && (MessageSender.callableClass.value as Class<*>).isInstance(callableObject)) {
                                val taskField = MessageSender.taskField.value as? java.lang.reflect.Field
                                if (taskField != null) {
                                    val taskObject = taskField.get(callableObject)
                                    if (taskObject != null) {
                                        isPermissionTask = taskObject is PermissionHandler
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }

                // Only permission tasks reach the submitter as an exception; every other rejected
                // FutureTask is cancelled, so a caller waiting on it is not left blocked.
                if (isPermissionTask) {
                    throw RejectedExecutionException("Task ${runnable.toString()} rejected from ${executor.toString()}")
                }
                (runnable as? java.util.concurrent.FutureTask<*>)?.cancel(false)
            }
        }
    }
}
