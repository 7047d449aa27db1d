/*
 * Hands out coroutine dispatchers: a lazily created default one, and one built over a scheduled
 * executor chosen by the current ReportType's executorType. getExecutor locks that ReportType, so
 * reading the type, swapping the cached executor and rebuilding its dispatcher happen as one step
 * for every caller sharing it.
 */
package app.push.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.ScheduledExecutorService

abstract class ExecutorProvider {
    companion object {
        /**
         * LazyProvider.defaultConfig returns Dispatchers.Default, which getScheduler casts back to
         * CoroutineDispatcher.
         */
        val schedulerHolder: Lazy<Any?> = lazy(LazyProvider.defaultConfig)

        fun getScheduler(): CoroutineDispatcher = schedulerHolder.value as CoroutineDispatcher

        @JvmStatic
        fun getExecutor(): CoroutineDispatcher {
            val reportType = GotoError.reportType.value as ReportType
            synchronized(reportType) {
                val type = reportType.executorType
                // An executorType of -1 selects the dedicated isolated executor instead of
                // ThreadPoolManager.
                val executor: ScheduledExecutorService = if (type != -1) {
                    ThreadPoolManager.getExecutor(type)
                } else {
                    ConversationDataA.isolatedExecutor.value as ScheduledExecutorService
                }
                // Rebuild the dispatcher only when the underlying executor changed
                if (reportType.executor != executor) {
                    reportType.executor = executor
                    reportType.dispatcher = MessageSender(executor).asCoroutineDispatcher()
                }
                // A null dispatcher here becomes an IllegalStateException naming the reportTask
                // instead of a null return.
                return reportType.dispatcher ?: throw IllegalStateException("Executor=${reportType.reportTask} init failed")
            }
        }
    }
}
