package app.push.core

import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService

/**
 * Runs each task through submit(), so the pool sees FutureTask(callable adapter(task)),
 * the shape RejectionPolicy unwraps.
 */
class MessageSender(private val executor: ScheduledExecutorService) : Executor {
    override fun execute(command: Runnable) {
        executor.submit(command)
    }

    companion object {
        // LazyProvider type 9 reads FutureTask.callable, type 11 the adapter's "task" field
        @JvmField val callableField: Lazy<Any?> = lazy(LazyProvider.taskField)
        @JvmField val callableClass: Lazy<Any?> = lazy(LazyProvider.callableClass)
        @JvmField val taskField: Lazy<Any?> = lazy(LazyProvider.taskFieldLookup)
    }
}
